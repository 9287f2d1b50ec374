/*
 * Serializable study plan linking a student and subject to a date string, with a minute estimate
 * and nested plan items.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StudyPlanDto(
    val id: String,
    val studentId: String,
    val subjectId: String,
    val planDate: String,
    val estimatedMinutes: Int,
    val items: List<StudyPlanItemDto>,
)
