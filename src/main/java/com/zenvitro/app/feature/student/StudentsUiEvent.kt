/*
 * Sealed set of student-list actions, so a `when` over them can be exhaustive; deleting takes
 * several events: begin, typed confirmation text, then confirm or cancel.
 */
package com.zenvitro.app.feature.student

import com.zenvitro.app.domain.model.Student

sealed interface StudentsUiEvent {
    data class GradeSelected(val gradeId: String) : StudentsUiEvent
    data class StudentNameChanged(val value: String) : StudentsUiEvent
    data object CreateStudent : StudentsUiEvent
    data object Retry : StudentsUiEvent
    data class BeginDelete(val student: Student) : StudentsUiEvent
    data class DeleteConfirmationChanged(val value: String) : StudentsUiEvent
    data object ConfirmDelete : StudentsUiEvent
    data object CancelDelete : StudentsUiEvent
}
