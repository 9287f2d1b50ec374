/*
 * One agenda day's counts, active minutes and preview items, flagged as today or projected.
 */
package com.zenvitro.app.domain.model

data class AgendaDay(
    val date: String,
    val label: String,
    val isToday: Boolean,
    val isProjection: Boolean,
    val plannedCount: Int,
    val completedCount: Int,
    val activeMinutes: Int,
    val previewItems: List<AgendaPreviewItem>,
)
