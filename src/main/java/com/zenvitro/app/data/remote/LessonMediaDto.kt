/*
 * Holds one lesson media item for kotlinx.serialization to decode and encode.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Absent optional keys become null, and an absent displayMode becomes "Normal"; decoding fails if
 * id, type, title or sourceUrl is missing.
 */
@Serializable
data class LessonMediaDto(
    val id: String,
    val type: String,
    val title: String,
    val sourceUrl: String,
    val mimeType: String? = null,
    val altText: String? = null,
    val caption: String? = null,
    val credit: String? = null,
    val displayMode: String = "Normal",
    val transcript: String? = null,
)
