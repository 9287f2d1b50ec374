/*
 * Holds one study plan entry decoded by kotlinx serialization, with type, status and timestamps
 * kept as raw strings.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null and may be absent; all other fields are required when decoding.
 */
@Serializable
data class StudyPlanItemDto(
    val id: String,
    val skillId: String,
    val skillCode: String,
    val skillTitle: String,
    val lessonId: String? = null,
    val lessonTitle: String? = null,
    val type: String,
    val status: String,
    val sortOrder: Int,
    val estimatedMinutes: Int,
    val reason: String,
    val startedAt: String? = null,
    val completedAt: String? = null,
)
