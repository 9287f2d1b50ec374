/*
 * Immutable record tying a titled, ordered list of diagnostic questions to one student id.
 */
package com.zenvitro.app.domain.model

data class DiagnosticSession(
    val id: String,
    val studentId: String,
    val title: String,
    val questions: List<DiagnosticQuestion>
)
