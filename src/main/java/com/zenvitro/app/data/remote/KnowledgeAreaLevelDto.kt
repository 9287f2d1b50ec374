package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Knowledge area with its mastery percentage.
 */
@Serializable
data class KnowledgeAreaLevelDto(
    val id: String,
    val name: String,
    val masteryPercentage: Double
)
