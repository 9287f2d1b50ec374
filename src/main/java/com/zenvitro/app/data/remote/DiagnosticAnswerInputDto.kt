/*
 * Serializable pairing of a question ID and chosen option ID; learningActivityId defaults to null.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticAnswerInputDto(
    val questionId: String,
    val selectedOptionId: String,
    val learningActivityId: String? = null,
)
