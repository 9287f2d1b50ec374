/*
 * Immutable record of a skill's gap, giving its id, code, title and mastery score.
 */
package com.zenvitro.app.domain.model

data class LearningGap(
    val skillId: String,
    val code: String,
    val title: String,
    val masteryScore: Double
)
