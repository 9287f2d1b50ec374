/*
 * Immutable record bundling a diagnostic id, study level, study plan and knowledge gap count.
 */
package com.zenvitro.app.domain.model

data class DiagnosticResult(
    val diagnosticId: String,
    val studyLevel: StudyLevel,
    val studyPlan: StudyPlan,
    val importantKnowledgeGaps: Int
)
