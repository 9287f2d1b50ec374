/*
 * Serializable day record with counts, active minutes and preview items; a missing previewItems
 * field decodes as an empty list.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AgendaDayDto(
    val date: String,
    val label: String,
    val isToday: Boolean,
    val isProjection: Boolean,
    val plannedCount: Int,
    val completedCount: Int,
    val activeMinutes: Int,
    val previewItems: List<AgendaPreviewItemDto> = emptyList(),
)
