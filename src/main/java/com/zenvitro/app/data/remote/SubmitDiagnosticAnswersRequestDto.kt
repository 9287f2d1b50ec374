/*
 * Serializable request body that carries the list of diagnostic answers being submitted.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SubmitDiagnosticAnswersRequestDto(
    val answers: List<DiagnosticAnswerInputDto>,
)
