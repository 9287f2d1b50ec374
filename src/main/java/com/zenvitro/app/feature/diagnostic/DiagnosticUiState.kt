package com.zenvitro.app.feature.diagnostic

import com.zenvitro.app.domain.model.DiagnosticResult
import com.zenvitro.app.domain.model.DiagnosticSession

/**
 * No session means the introduction is shown; a result ends the diagnostic. Answers map question
 * ids to option ids and survive failures, so a retry sends every answer already given.
 */
data class DiagnosticUiState(
    val studentId: String,
    val studentName: String,
    val subjectId: String,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val session: DiagnosticSession? = null,
    val questionIndex: Int = 0,
    val answers: Map<String, String> = emptyMap(),
    val needsAnswer: Boolean = false,
    val result: DiagnosticResult? = null,
)
