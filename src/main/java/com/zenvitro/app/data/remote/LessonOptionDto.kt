/*
 * Serializable lesson option; id, text and sortOrder are all required when decoding, with no
 * defaults.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LessonOptionDto(
    val id: String,
    val text: String,
    val sortOrder: Int,
)
