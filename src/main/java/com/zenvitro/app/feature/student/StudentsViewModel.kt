/*
 * Keeps a single UI state for the students screen and changes it in response to screen events sent
 * to onEvent. Creating the view model starts a load that fetches grades and students concurrently
 * and fills the list and grade choices. Creating and deleting a student check the current state
 * first, then run the repository call in viewModelScope and raise isSaving or isDeleting while it
 * runs. A delete goes through two steps: BeginDelete picks the student, then ConfirmDelete only
 * proceeds once the typed text matches that student's display name.
 */
package com.zenvitro.app.feature.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvitro.app.domain.repository.StudyLevelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the students list, the add form and the delete confirmation; loads grades and students on
 * creation so the form can preselect the first grade.
 */
@HiltViewModel
class StudentsViewModel @Inject constructor(
    private val repository: StudyLevelRepository,
) : ViewModel() {

    /**
     * Every change goes through update, which applies each change atomically, so results from
     * overlapping coroutines don't overwrite one another.
     */
    private val _state = MutableStateFlow(StudentsUiState())
    val state: StateFlow<StudentsUiState> = _state.asStateFlow()

    /**
     * Loading starts on construction, and Retry reuses the same path.
     */
    init {
        load()
    }

    fun onEvent(event: StudentsUiEvent) {
        when (event) {
            is StudentsUiEvent.StudentNameChanged -> _state.update {
                // Editing any form field clears the validation flag, so the error goes away as
                // soon as the user fixes the input.
                it.copy(studentName = event.value, hasValidationError = false)
            }
            is StudentsUiEvent.GradeSelected -> _state.update {
                it.copy(selectedGradeId = event.gradeId, hasValidationError = false)
            }
            is StudentsUiEvent.BeginDelete -> _state.update {
                // Starting a delete resets the typed text and error, so an earlier attempt doesn't
                // carry over.
                it.copy(
                    studentPendingDeletion = event.student,
                    deleteConfirmation = "",
                    deleteError = false,
                )
            }
            is StudentsUiEvent.DeleteConfirmationChanged -> _state.update {
                it.copy(deleteConfirmation = event.value, deleteError = false)
            }
            StudentsUiEvent.ConfirmDelete -> deleteStudent()
            StudentsUiEvent.CancelDelete -> _state.update {
                // While a delete request is running, cancel is ignored and the dialog stays open
                // until the result arrives.
                if (it.isDeleting) {
                    it
                } else {
                    it.copy(
                        studentPendingDeletion = null,
                        deleteConfirmation = "",
                        deleteError = false,
                    )
                }
            }
            StudentsUiEvent.CreateStudent -> createStudent()
            StudentsUiEvent.Retry -> load()
        }
    }

    private fun load() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                // Both fetches are children of this scope, so if either throws, the other is
                // cancelled and the error reaches runCatching.
                coroutineScope {
                    val grades = async { repository.grades() }
                    val students = async { repository.students() }
                    grades.await() to students.await()
                }
            }.onSuccess { (grades, students) ->
                _state.update {
                    it.copy(
                        isLoading = false,
                        isFromCache = grades.isFromCache,
                        students = students,
                        grades = grades.value,
                        selectedGradeId = it.selectedGradeId ?: grades.value.firstOrNull()?.id,
                    )
                }
            }.onFailure {
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }

    private fun createStudent() {
        val snapshot = _state.value
        val gradeId = snapshot.selectedGradeId
        // A name of only spaces counts as blank.
        if (snapshot.studentName.isBlank() || gradeId == null) {
            _state.update { it.copy(hasValidationError = true) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(isSaving = true, hasError = false) }
            runCatching {
                // The name is trimmed, so "  Ana " is saved as "Ana".
                repository.createStudent(snapshot.studentName.trim(), gradeId)
            }.onSuccess { student ->
                _state.update {
                    // The new student is added to the end of the list without reloading. The name
                    // is cleared but the selected grade is kept for the next entry.
                    it.copy(
                        isSaving = false,
                        students = it.students + student,
                        studentName = "",
                    )
                }
            }.onFailure {
                _state.update { value -> value.copy(isSaving = false, hasError = true) }
            }
        }
    }

    private fun deleteStudent() {
        val snapshot = _state.value
        // Does nothing if no student is pending.
        val student = snapshot.studentPendingDeletion ?: return
        // Deletion requires the student's display name to be typed as confirmation.
        if (snapshot.deleteConfirmation.trim().equals(student.displayName, ignoreCase = true).not()) {
            _state.update { it.copy(deleteError = true) }
            return
        }
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isDeleting = true,
                    deleteError = false,
                )
            }
            runCatching {
                repository.deleteStudent(student.id, snapshot.deleteConfirmation.trim())
            }.onSuccess {
                _state.update { value ->
                    value.copy(
                        students = value.students.filterNot { it.id == student.id },
                        studentPendingDeletion = null,
                        deleteConfirmation = "",
                        isDeleting = false,
                        deleteError = false,
                    )
                }
            }.onFailure {
                // On failure the pending student and typed text are kept, so the user can retry.
                // The same deleteError flag as a mismatch is raised.
                _state.update { value ->
                    value.copy(
                        isDeleting = false,
                        deleteError = true,
                    )
                }
            }
        }
    }
}
