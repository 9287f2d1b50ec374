/*
 * Drives a lesson screen from one LessonUiState. A load at construction fetches the lesson, a
 * learning activity and any notebook submission, then places the student at the first exercise not
 * yet answered correctly. UI events arrive through onEvent, which either edits state directly
 * (selection, moving on) or starts a repository call. Exercise answers go through submitAnswer,
 * and every notebook call goes through notebookStep with its own busy and error flags. A heartbeat
 * loop started alongside the load reports active time for the activity while the view model lives.
 */
package com.zenvitro.app.feature.learning

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvitro.app.domain.repository.StudyLevelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Active time is reported in fixed slices while the lesson stays open.
private const val HEARTBEAT_SECONDS = 30

/**
 * Runs one lesson of the route: its exercises inside a learning activity, then the notebook photo
 * step and completion.
 */
@HiltViewModel
class LessonViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: StudyLevelRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(
        LessonUiState(
            studentId = savedStateHandle.get<String>("studentId").orEmpty(),
            subjectId = savedStateHandle.get<String>("subjectId").orEmpty(),
            lessonId = savedStateHandle.get<String>("lessonId").orEmpty(),
        ),
    )
    val state: StateFlow<LessonUiState> = _state.asStateFlow()

    /**
     * These getters read the current state on each use; no copy here changes the ids, so they stay
     * the route values.
     */
    private val studentId get() = _state.value.studentId
    private val subjectId get() = _state.value.subjectId
    private val lessonId get() = _state.value.lessonId

    init {
        load()
        // The heartbeat starts at once but sends nothing until load has stored an activity id.
        heartbeat()
    }

    fun onEvent(event: LessonUiEvent) {
        when (event) {
            is LessonUiEvent.SelectOption -> _state.update {
                // Choosing an option clears the missing-answer prompt.
                it.copy(selectedOptionId = event.optionId, needsAnswer = false)
            }
            LessonUiEvent.SubmitAnswer -> submitAnswer()
            // Continue moves one exercise on and resets the per-exercise fields; for example, with
            // 3 exercises, continuing from index 2 gives 3, which sets exercisesComplete to true.
            LessonUiEvent.Continue -> _state.update {
                val next = it.exerciseIndex + 1
                it.copy(
                    exerciseIndex = next,
                    exercisesComplete = next >= (it.lesson?.exercises?.size ?: 0),
                    selectedOptionId = null,
                    attemptResult = null,
                    hasError = false,
                    needsAnswer = false,
                )
            }
            is LessonUiEvent.UploadNotebookPhoto -> notebookStep({
                // The photo bytes, file name and MIME type come with the event, and the returned
                // submission replaces the one shown.
                repository.submitNotebookPhoto(studentId, lessonId, event.bytes, event.fileName, event.mimeType)
            }) { current, submission -> current.copy(notebookSubmission = submission) }
            LessonUiEvent.RefreshNotebook -> notebookStep({
                repository.notebookSubmission(studentId, lessonId)
            }) { current, submission -> current.copy(notebookSubmission = submission) }
            LessonUiEvent.FinishApprovedLesson -> notebookStep({
                // The update ignores the value the completion call returns; success only sets
                // isComplete.
                repository.completeLesson(studentId, subjectId, lessonId)
            }) { current, _ -> current.copy(isComplete = true) }
            // Retry reruns the whole load, which calls startLearningActivity again.
            LessonUiEvent.Retry -> load()
        }
    }

    private fun load() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            runCatching {
                // The three calls run one after another inside runCatching, so a failure in any of
                // them discards the others' results and shows the error.
                Triple(
                    repository.lesson(lessonId),
                    repository.startLearningActivity(studentId, subjectId, lessonId),
                    repository.notebookSubmission(studentId, lessonId),
                )
            }.onSuccess { (lesson, activity, submission) ->
                // Exercises already answered correctly in this activity count as done, so a
                // reopened lesson resumes at the first one still open.
                val done = activity?.correctExerciseIds.orEmpty()
                // indexOfFirst gives -1 when every exercise is done or there are none, and
                // coerceAtLeast stores that as 0. For example, with exercises a, b and c and only
                // a done, the index is 1; with all three done it is -1, stored as 0 with
                // exercisesComplete true.
                val index = lesson.exercises.indexOfFirst { it.id !in done }
                _state.update {
                    it.copy(
                        isLoading = false,
                        lesson = lesson,
                        learningActivityId = activity?.id,
                        exerciseIndex = index.coerceAtLeast(0),
                        // A lesson without exercises is not complete yet: its own screen leads on.
                        exercisesComplete = lesson.exercises.isNotEmpty() && index < 0,
                        notebookSubmission = submission,
                    )
                }
            }.onFailure {
                _state.update { value -> value.copy(isLoading = false, hasError = true) }
            }
        }
    }

    private fun submitAnswer() {
        val snapshot = _state.value
        // With no lesson loaded, or an index past the last exercise, there is nothing to submit
        // and the call returns at once.
        val exercise = snapshot.lesson?.exercises?.getOrNull(snapshot.exerciseIndex) ?: return
        val optionId = snapshot.selectedOptionId
        if (optionId == null) {
            _state.update { it.copy(needsAnswer = true) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true, hasError = false) }
            runCatching {
                // With an activity id the answer is recorded against that activity; without one it
                // is sent through the plain exercise call.
                val activityId = snapshot.learningActivityId
                if (activityId != null) {
                    repository.submitExerciseForActivity(studentId, subjectId, exercise.id, optionId, activityId)
                } else {
                    repository.submitExercise(studentId, subjectId, exercise.id, optionId)
                }
            }.onSuccess { result ->
                _state.update { it.copy(isSubmitting = false, attemptResult = result) }
            }.onFailure {
                // The selection stays, so the same answer can be sent again.
                _state.update { value -> value.copy(isSubmitting = false, hasError = true) }
            }
        }
    }

    // Upload, refresh and finish share one busy flag and one error flag on the notebook card.
    private fun <T> notebookStep(call: suspend () -> T, onResult: (LessonUiState, T) -> LessonUiState) {
        viewModelScope.launch {
            // Starting a step clears the previous notebook error, so the card shows progress
            // rather than a stale failure.
            _state.update { it.copy(isUploadingNotebook = true, notebookError = false) }
            runCatching {
                call()
            }.onSuccess { result ->
                _state.update { onResult(it, result).copy(isUploadingNotebook = false) }
            }.onFailure {
                _state.update { value -> value.copy(isUploadingNotebook = false, notebookError = true) }
            }
        }
    }

    private fun heartbeat() {
        viewModelScope.launch {
            // Ends with viewModelScope; ticks before an activity id exists send nothing.
            while (true) {
                // Each tick waits HEARTBEAT_SECONDS first, so the first report comes 30 seconds
                // after construction, and every report claims those same 30 seconds.
                delay(HEARTBEAT_SECONDS * 1000L)
                // continue skips only this tick; the loop keeps waiting until an activity id
                // appears.
                val activityId = _state.value.learningActivityId ?: continue
                // A lost heartbeat only loses a slice of active time, so failures are ignored.
                runCatching { repository.heartbeatLearningActivity(studentId, activityId, HEARTBEAT_SECONDS) }
            }
        }
    }
}
