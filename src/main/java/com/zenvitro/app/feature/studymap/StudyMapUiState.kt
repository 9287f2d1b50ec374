package com.zenvitro.app.feature.studymap

import com.zenvitro.app.domain.model.StudyMap

/**
 * Starts loading with the route ids already known, so retry and lesson navigation can use them.
 */
data class StudyMapUiState(
    val studentId: String,
    val subjectId: String,
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val isFromCache: Boolean = false,
    val studyMap: StudyMap? = null,
)
