/*
 * Holds one lesson decoded by kotlinx.serialization, including its skill details, sections,
 * exercises and media.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Absent sections or media decode as empty lists, but exercises has no default and must be
 * present.
 */
@Serializable
data class LessonDto(
    val id: String,
    val skillId: String,
    val skillCode: String,
    val skillTitle: String,
    val title: String,
    val summary: String,
    val content: String,
    val estimatedMinutes: Int,
    val sections: List<LessonSectionDto> = emptyList(),
    val exercises: List<LessonExerciseDto>,
    val media: List<LessonMediaDto> = emptyList(),
)
