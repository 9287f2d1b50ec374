package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Holds a full study level and plan, so the result also refreshes their caches.
 */
@Serializable
data class DiagnosticResultDto(
    val diagnosticId: String,
    val studyLevel: StudyLevelDto,
    val studyPlan: StudyPlanDto,
    val importantKnowledgeGaps: Int,
)
