package com.zenvitro.app.feature.diagnostic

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
 * Runs one initial diagnostic: starts the session, walks its questions in order and submits all
 * answers at once after the last one.
 */
@HiltViewModel
class DiagnosticViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: StudyLevelRepository,
) : ViewModel() {

    /**
     * Route arguments are read once; a missing one becomes an empty string.
     */
    private val _state = MutableStateFlow(
        DiagnosticUiState(
            studentId = savedStateHandle.get<String>("studentId").orEmpty(),
            studentName = savedStateHandle.get<String>("studentName").orEmpty(),
            subjectId = savedStateHandle.get<String>("subjectId").orEmpty(),
        ),
    )
    val state: StateFlow<DiagnosticUiState> = _state.asStateFlow()

    /**
     * Called from the introduction's button and from retry; never on creation.
     */
    fun start() {
        // The ids are captured before the launch, so a retry starts with the same student and
        // subject.
        val snapshot = _state.value
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                repository.startDiagnostic(snapshot.studentId, snapshot.subjectId)
            }.onSuccess { session ->
                _state.update { it.copy(isLoading = false, session = session) }
            }.onFailure {
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }

    fun selectOption(questionId: String, optionId: String) {
        // A later choice for the same question replaces the earlier one, and the answer prompt
        // goes away.
        _state.update { it.copy(answers = it.answers + (questionId to optionId), needsAnswer = false) }
    }

    /**
     * Moves on only when the current question has an answer; on the last question it submits.
     */
    fun next() {
        val snapshot = _state.value
        val questions = snapshot.session?.questions ?: return
        // Only the current question is checked; earlier ones were checked before moving on.
        if (questions[snapshot.questionIndex].id !in snapshot.answers) {
            _state.update { it.copy(needsAnswer = true) }
        } else if (snapshot.questionIndex < questions.lastIndex) {
            _state.update { it.copy(questionIndex = it.questionIndex + 1) }
        } else {
            submit()
        }
    }

    // Only a start or a submit can fail, and a submit needs a session, so the session tells which
    // step to repeat.
    fun retry() = if (_state.value.session == null) start() else submit()

    private fun submit() {
        val snapshot = _state.value
        val session = snapshot.session ?: return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                // The whole map is sent, as it stood when submit was called.
                repository.submitDiagnostic(session.id, snapshot.answers)
            }.onSuccess { result ->
                _state.update { it.copy(isLoading = false, result = result) }
            }.onFailure {
                // Session and answers are kept, so retry submits the same answers again.
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }
}
