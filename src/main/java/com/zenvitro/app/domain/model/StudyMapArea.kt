package com.zenvitro.app.domain.model

/**
 * A knowledge area of the study map; its units keep the server's order.
 */
data class StudyMapArea(
    val id: String,
    val name: String,
    val units: List<StudyMapUnit>,
)
