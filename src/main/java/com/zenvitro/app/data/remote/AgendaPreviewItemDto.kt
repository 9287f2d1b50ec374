/*
 * Serializable agenda preview entry; an omitted lessonId decodes as null.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AgendaPreviewItemDto(
    val skillId: String,
    val lessonId: String? = null,
    val title: String,
    val estimatedMinutes: Int,
)
