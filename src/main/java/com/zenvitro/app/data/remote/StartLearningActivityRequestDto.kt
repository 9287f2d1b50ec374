/*
 * Serializable pair of subject and lesson IDs; neither has a default, so both are required.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StartLearningActivityRequestDto(
    val subjectId: String,
    val lessonId: String
)
