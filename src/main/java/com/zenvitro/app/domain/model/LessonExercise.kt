/*
 * Immutable value for one question, with optional exam details and its answer options.
 */
package com.zenvitro.app.domain.model

/**
 * Fields left unset make an Intermediate, MultipleChoice, Apply item that is not an entrance exam
 * question.
 */
data class LessonExercise(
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
    val options: List<LessonOption>
)
