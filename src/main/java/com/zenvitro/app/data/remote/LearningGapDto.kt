/*
 * Serializable record of one learning gap, carrying a numeric mastery score.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails without skillId, code, title and masteryScore; the other fields take defaults.
 */
@Serializable
data class LearningGapDto(
    val skillId: String,
    val code: String,
    val title: String,
    val description: String = "",
    val source: String = "",
    val hasLearningContent: Boolean = false,
    val masteryScore: Double,
)
