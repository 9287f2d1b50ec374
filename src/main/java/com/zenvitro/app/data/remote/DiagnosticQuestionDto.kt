/*
 * Serializable diagnostic question whose options list keeps the input order and is not sorted by
 * sortOrder here.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticQuestionDto(
    val id: String,
    val skillCode: String,
    val prompt: String,
    val stimulus: String? = null,
    val source: String? = null,
    val difficulty: String = "Intermediate",
    val cognitiveProcess: String = "Apply",
    val sortOrder: Int,
    val options: List<DiagnosticOptionDto>
)
