/*
 * Holds one lesson exercise decoded from JSON by kotlinx.serialization, with its prompt, optional
 * exam details, display order and answer options.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the JSON, but a missing id, prompt, sortOrder or options
 * fails decoding; difficulty, format and cognitiveProcess accept any string.
 */
@Serializable
data class LessonExerciseDto(
    val id: String,
    val prompt: String,
    val stimulus: String? = null,
    val source: String? = null,
    val difficulty: String = "Intermediate",
    val format: String = "MultipleChoice",
    val cognitiveProcess: String = "Apply",
    val isEntranceExamQuestion: Boolean = false,
    val examName: String? = null,
    val examYear: Int? = null,
    val officialSourceUrl: String? = null,
    val sortOrder: Int,
    val options: List<LessonOptionDto>,
)
