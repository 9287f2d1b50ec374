package com.zenvitro.app.domain.model

/**
 * Mastery status and node status are kept apart: one says how well the skill is known, the other
 * where it stands on the map. isLocked is separate from nodeStatus too, as the server sends both.
 */
data class StudyMapSkill(
    val skillId: String,
    val code: String,
    val title: String,
    val description: String,
    val source: String,
    val hasLearningContent: Boolean,
    val masteryScore: Double,
    val status: MasteryStatus,
    val isLocked: Boolean,
    val lessonId: String?,
    val lessonTitle: String?,
    val nodeStatus: StudyMapNodeStatus,
    val progressPercentage: Double,
    val isRecommended: Boolean,
    val prerequisiteTitles: List<String>,
)
