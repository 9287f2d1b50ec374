package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * One entry in the history of photographed notebook work.
 */
@Serializable
data class NotebookSubmissionDto(
    val id: String,
    val studentId: String,
    val lessonId: String,
    val subjectId: String,
    val attemptNumber: Int,
    val status: String,
    val score: Int? = null,
    val feedback: String? = null,
    val submittedAt: String,
    val reviewedAt: String? = null,
    val reviewedBy: String? = null,
    val imageUrl: String
)
