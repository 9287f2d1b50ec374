/*
 * Immutable description of one media item attached to a lesson and located by sourceUrl.
 */
package com.zenvitro.app.domain.model

data class LessonMedia(
    val id: String,
    val type: String,
    val title: String,
    val sourceUrl: String,
    val mimeType: String?,
    val altText: String?,
    val caption: String? = null,
    val credit: String? = null,
    val displayMode: String = "Normal",
    val transcript: String?
)
