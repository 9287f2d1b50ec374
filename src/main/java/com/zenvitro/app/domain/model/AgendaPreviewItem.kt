/*
 * One previewed item of an agenda day, whose lessonId may be absent.
 */
package com.zenvitro.app.domain.model

data class AgendaPreviewItem(
    val skillId: String,
    val lessonId: String?,
    val title: String,
    val estimatedMinutes: Int,
)
