/*
 * Holds the dashboard's screen state in one StateFlow seeded from the route arguments, and fills
 * it through a single load routine that runs at construction and again on each retry. Each load
 * marks the state busy and fetches three results from the repository in sequence. It then either
 * copies all their values in, or sets the error flag and keeps whatever an earlier load had
 * stored.
 */
package com.zenvitro.app.feature.dashboard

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
 * Loads the study level, plan and week agenda of the student and subject named by the route.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: StudyLevelRepository,
) : ViewModel() {

    /**
     * Route arguments missing from the saved state become empty strings rather than null, so the
     * ids handed to the repository are never null.
     */
    private val _state = MutableStateFlow(
        DashboardUiState(
            studentId = savedStateHandle.get<String>("studentId").orEmpty(),
            studentName = savedStateHandle.get<String>("studentName").orEmpty(),
            subjectId = savedStateHandle.get<String>("subjectId").orEmpty(),
        ),
    )
    val state: StateFlow<DashboardUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun retry() = load()

    private fun load() {
        // The ids are read before launching, so the coroutine works with the values present when
        // load was called.
        val studentId = _state.value.studentId
        val subjectId = _state.value.subjectId
        viewModelScope.launch {
            // Clearing hasError here lets a retry swap the error view for the loading view.
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                // Loaded one after another: a failure in any part fails the whole dashboard.
                Triple(
                    repository.studyLevel(studentId, subjectId),
                    repository.studyPlan(studentId, subjectId),
                    repository.agenda(studentId, subjectId),
                )
            }.onSuccess { (studyLevel, studyPlan, agenda) ->
                _state.update {
                    // The dashboard counts as cached if any one of the three results came from the
                    // cache; for example, a fresh level and plan with a cached agenda still sets
                    // isFromCache to true.
                    it.copy(
                        isLoading = false,
                        isFromCache = studyLevel.isFromCache || studyPlan.isFromCache || agenda.isFromCache,
                        studyLevel = studyLevel.value,
                        studyPlan = studyPlan.value,
                        agenda = agenda.value,
                    )
                }
            }.onFailure {
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }
}
