/*
 * Serializable study map unit carrying an id, a display name and its nested skill entries.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StudyMapUnitDto(
    val id: String,
    val name: String,
    val skills: List<StudyMapSkillDto>,
)
