/*
 * Immutable value bundling one lesson's text and time estimate with its sections, exercises and
 * media.
 */
package com.zenvitro.app.domain.model

/**
 * Only exercises lacks a default, so every caller must supply it, even when empty.
 */
data class Lesson(
    val id: String,
    val skillCode: String,
    val skillTitle: String,
    val title: String,
    val summary: String,
    val content: String,
    val estimatedMinutes: Int,
    val sections: List<LessonSection> = emptyList(),
    val exercises: List<LessonExercise>,
    val media: List<LessonMedia> = emptyList()
)
