/*
 * Holds the subjects screen state in a StateFlow and fills it through one load routine, which runs
 * at construction and on each retry; the screen also calls retry on every return. A load marks
 * progress, fetches the subjects for the route's grade and student, and stores them with the cache
 * flag. A failure sets only the error flag and keeps the subjects from the last successful load.
 */
package com.zenvitro.app.feature.subject

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvitro.app.domain.repository.StudyLevelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the subjects of the student's grade together with that student's diagnostic state, from
 * the network or, when offline, from the cache.
 */
@HiltViewModel
class SubjectsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: StudyLevelRepository,
) : ViewModel() {

    /**
     * The grade id is kept outside the UI state; only load uses it.
     */
    private val gradeId = savedStateHandle.get<String>("gradeId").orEmpty()

    private val _state = MutableStateFlow(
        SubjectsUiState(
            studentId = savedStateHandle.get<String>("studentId").orEmpty(),
            studentName = savedStateHandle.get<String>("studentName").orEmpty(),
        ),
    )
    val state: StateFlow<SubjectsUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun retry() = load()

    private fun load() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                // The student id is read from state inside the coroutine; it is set once from the
                // route and no copy changes it, so every load sends the same id.
                repository.subjects(gradeId, _state.value.studentId)
            }.onSuccess { result ->
                _state.update {
                    it.copy(isLoading = false, isFromCache = result.isFromCache, subjects = result.value)
                }
            }.onFailure {
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }
}
