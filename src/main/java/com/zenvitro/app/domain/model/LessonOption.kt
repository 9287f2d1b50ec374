package com.zenvitro.app.domain.model

/**
 * The sort order is dropped; the option's place in its exercise's list is its order.
 */
data class LessonOption(
    val id: String,
    val text: String,
)
