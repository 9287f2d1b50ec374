package com.zenvitro.app.domain.model

/**
 * The subject's skills nested as area, unit, skill, in the server's order.
 */
data class StudyMap(
    val studentId: String,
    val subjectId: String,
    val subjectName: String,
    val areas: List<StudyMapArea>,
)
