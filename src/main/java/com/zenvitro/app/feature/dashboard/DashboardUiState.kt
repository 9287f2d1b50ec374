package com.zenvitro.app.feature.dashboard

import com.zenvitro.app.domain.model.StudentAgenda
import com.zenvitro.app.domain.model.StudyLevel
import com.zenvitro.app.domain.model.StudyPlan

/**
 * Starts loading with the route ids already known, so retry and navigation work before any data
 * arrives; isFromCache is set when any of the three parts came from the offline cache.
 */
data class DashboardUiState(
    val studentId: String,
    val studentName: String,
    val subjectId: String,
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val isFromCache: Boolean = false,
    val studyLevel: StudyLevel? = null,
    val studyPlan: StudyPlan? = null,
    val agenda: StudentAgenda? = null,
)
