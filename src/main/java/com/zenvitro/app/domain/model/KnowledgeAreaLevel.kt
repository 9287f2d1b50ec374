/*
 * Immutable record pairing a knowledge area's id and name with a mastery percentage.
 */
package com.zenvitro.app.domain.model

data class KnowledgeAreaLevel(
    val id: String,
    val name: String,
    val masteryPercentage: Double
)
