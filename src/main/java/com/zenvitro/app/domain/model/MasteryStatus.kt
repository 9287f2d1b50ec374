/*
 * Four mastery states; ordinal and compareTo follow this declaration order.
 */
package com.zenvitro.app.domain.model

enum class MasteryStatus {
    NotStarted,
    NeedsReview,
    Learning,
    Mastered
}
