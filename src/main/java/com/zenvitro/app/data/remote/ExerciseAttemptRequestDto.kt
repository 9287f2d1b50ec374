package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * learningActivityId defaults to null for attempts made outside a tracked activity; a null is left
 * out of the body.
 */
@Serializable
data class ExerciseAttemptRequestDto(
    val subjectId: String,
    val exerciseId: String,
    val selectedOptionId: String,
    val learningActivityId: String? = null,
)
