/*
 * Serializable lesson section with three required string fields: kind, title and body.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LessonSectionDto(
    val kind: String,
    val title: String,
    val body: String,
)
