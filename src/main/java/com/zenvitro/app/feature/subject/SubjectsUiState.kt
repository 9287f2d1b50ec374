package com.zenvitro.app.feature.subject

import com.zenvitro.app.domain.model.Subject

/**
 * Starts loading, so the first frame shows progress; the student's id and name are kept to be
 * handed on to the diagnostic and dashboard routes.
 */
data class SubjectsUiState(
    val studentId: String,
    val studentName: String,
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val isFromCache: Boolean = false,
    val subjects: List<Subject> = emptyList(),
)
