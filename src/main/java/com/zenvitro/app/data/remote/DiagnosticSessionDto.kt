package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * No field has a default, so a session without questions fails to decode rather than showing an
 * empty test.
 */
@Serializable
data class DiagnosticSessionDto(
    val id: String,
    val studentId: String,
    val title: String,
    val questions: List<DiagnosticQuestionDto>,
)
