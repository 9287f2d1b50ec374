package com.zenvitro.app.domain.model

/**
 * A null lessonId means the item has no lesson to open yet, so it cannot be started from the plan.
 */
data class StudyPlanItem(
    val id: String,
    val skillId: String,
    val skillCode: String,
    val skillTitle: String,
    val lessonId: String?,
    val lessonTitle: String?,
    val type: StudyPlanItemType,
    val status: StudyPlanItemStatus,
    val estimatedMinutes: Int,
    val reason: String,
)
