package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * The lesson goes in the path; the subject in the body tells the server which plan to update.
 */
@Serializable
data class CompleteLessonRequestDto(
    val subjectId: String,
)
