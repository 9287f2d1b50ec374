/*
 * Holds one immutable snapshot of a lesson screen: its identifiers, loading and error flags,
 * current exercise position and chosen answer, and notebook upload status.
 */
package com.zenvitro.app.feature.learning

import com.zenvitro.app.domain.model.ExerciseAttemptResult
import com.zenvitro.app.domain.model.Lesson
import com.zenvitro.app.domain.model.NotebookSubmission

/**
 * Only studentId, subjectId and lessonId must be given; every other field has a default, so a new
 * state starts loading with nothing selected.
 */
data class LessonUiState(
    val studentId: String,
    val subjectId: String,
    val lessonId: String,
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
    val hasError: Boolean = false,
    val needsAnswer: Boolean = false,
    val lesson: Lesson? = null,
    val learningActivityId: String? = null,
    val exerciseIndex: Int = 0,
    val selectedOptionId: String? = null,
    val attemptResult: ExerciseAttemptResult? = null,
    val exercisesComplete: Boolean = false,
    val notebookSubmission: NotebookSubmission? = null,
    val isUploadingNotebook: Boolean = false,
    val notebookError: Boolean = false,
    val isComplete: Boolean = false,
)
