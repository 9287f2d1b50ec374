package com.zenvitro.app.domain.model

/**
 * A unit within an area; its skills keep the server's order.
 */
data class StudyMapUnit(
    val id: String,
    val name: String,
    val skills: List<StudyMapSkill>,
)
