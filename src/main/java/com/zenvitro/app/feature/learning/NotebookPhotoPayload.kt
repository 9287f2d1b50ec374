package com.zenvitro.app.feature.learning

/**
 * Visible only within this file. Its generated equality compares the bytes by reference, not
 * content.
 */
private data class NotebookPhotoPayload(
    val bytes: ByteArray,
    val fileName: String,
    val mimeType: String,
)
