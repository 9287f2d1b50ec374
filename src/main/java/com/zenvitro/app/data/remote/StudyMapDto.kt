/*
 * Serializable study map for one student and subject, listing its areas.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StudyMapDto(
    val studentId: String,
    val subjectId: String,
    val subjectName: String,
    val areas: List<StudyMapAreaDto>,
)
