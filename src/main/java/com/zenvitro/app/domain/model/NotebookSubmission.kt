package com.zenvitro.app.domain.model

/**
 * Status stays a raw string (PendingReview, Approved, RevisionRequired); the review fields are
 * null until a teacher has corrected the photo.
 */
data class NotebookSubmission(
    val id: String,
    val attemptNumber: Int,
    val status: String?,
    val score: Int?,
    val feedback: String?,
    val submittedAt: String,
    val reviewedAt: String?,
    val reviewedBy: String?,
)
