/*
 * A diagnostic question and its options, with difficulty and cognitive process defaulting to
 * Intermediate and Apply.
 */
package com.zenvitro.app.domain.model

data class DiagnosticQuestion(
    val id: String,
    val skillCode: String,
    val prompt: String,
    val stimulus: String? = null,
    val source: String? = null,
    val difficulty: String = "Intermediate",
    val cognitiveProcess: String = "Apply",
    val options: List<DiagnosticOption>,
)
