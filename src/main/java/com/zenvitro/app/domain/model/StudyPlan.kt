package com.zenvitro.app.domain.model

/**
 * estimatedMinutes is the server's total and is not derived from the items.
 */
data class StudyPlan(
    val id: String,
    val studentId: String,
    val subjectId: String,
    val estimatedMinutes: Int,
    val items: List<StudyPlanItem>,
)
