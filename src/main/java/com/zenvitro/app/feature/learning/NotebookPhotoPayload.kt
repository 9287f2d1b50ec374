package com.zenvitro.app.feature.learning

/**
 * A picked notebook photo, read by LessonScreen before upload. Its generated equality compares the
 * bytes by reference, not content.
 */
data class NotebookPhotoPayload(
    val bytes: ByteArray,
    val fileName: String,
    val mimeType: String,
)
