/*
 * Serializable named area of a study map, grouping its units.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StudyMapAreaDto(
    val id: String,
    val name: String,
    val units: List<StudyMapUnitDto>,
)
