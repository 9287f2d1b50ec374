/*
 * Keeps the study map screen state in a StateFlow built from the route ids and filled by one load
 * routine, which runs once at construction and again on each retry. A load flags progress, asks
 * the repository for the map, and on success stores it with the cache flag. On failure it sets
 * only the error flag, so a map from an earlier load stays in state.
 */
package com.zenvitro.app.feature.studymap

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
 * Loads the study map of the student and subject named by the route.
 */
@HiltViewModel
class StudyMapViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: StudyLevelRepository,
) : ViewModel() {

    /**
     * Missing route ids become empty strings; the state already starts as loading, so the first
     * frame shows progress before load runs.
     */
    private val _state = MutableStateFlow(
        StudyMapUiState(
            studentId = savedStateHandle.get<String>("studentId").orEmpty(),
            subjectId = savedStateHandle.get<String>("subjectId").orEmpty(),
        ),
    )
    val state: StateFlow<StudyMapUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun retry() = load()

    private fun load() {
        val studentId = _state.value.studentId
        val subjectId = _state.value.subjectId
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                repository.studyMap(studentId, subjectId)
            }.onSuccess { result ->
                _state.update {
                    // isFromCache is replaced on every successful load, so a later network result
                    // clears an earlier cached flag.
                    it.copy(isLoading = false, isFromCache = result.isFromCache, studyMap = result.value)
                }
            }.onFailure {
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }
}
