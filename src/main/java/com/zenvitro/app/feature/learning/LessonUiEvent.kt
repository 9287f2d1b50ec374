/*
 * Closed set of user actions for a lesson screen, so a `when` over them can cover every case.
 */
package com.zenvitro.app.feature.learning

sealed interface LessonUiEvent {
    data class SelectOption(val optionId: String) : LessonUiEvent
    data object SubmitAnswer : LessonUiEvent
    data object Continue : LessonUiEvent
    /**
     * Generated equality compares the bytes array by reference, not content.
     */
    data class UploadNotebookPhoto(
        val bytes: ByteArray,
        val fileName: String,
        val mimeType: String,
    ) : LessonUiEvent
    data object RefreshNotebook : LessonUiEvent
    data object Retry : LessonUiEvent
    data object FinishApprovedLesson : LessonUiEvent
}
