/*
 * Carries one study-map skill as serializable data, with its mastery, lock state, optional lesson
 * link and progress.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless every property without a default is present; the others fall back to their
 * defaults, such as nodeStatus "NotStarted".
 */
@Serializable
data class StudyMapSkillDto(
    val skillId: String,
    val code: String,
    val title: String,
    val description: String = "",
    val source: String = "",
    val hasLearningContent: Boolean = false,
    val masteryScore: Double,
    val status: String,
    val isLocked: Boolean,
    val lessonId: String? = null,
    val lessonTitle: String? = null,
    val nodeStatus: String = "NotStarted",
    val progressPercentage: Double = 0.0,
    val isRecommended: Boolean = false,
    val prerequisiteTitles: List<String> = emptyList()
)
