/*
 * Request body naming the student and subject for a new diagnostic.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StartDiagnosticRequestDto(
    val studentId: String,
    val subjectId: String,
)
