/*
 * Builds LessonViewModel directly with saved-state arguments and a FakeRepository subclass that
 * serves a two-exercise lesson inside learning activity "act", then drives it with LessonUiEvent
 * and reads its state. Work the view model posts runs only when idle() advances Robolectric's main
 * looper, so each event is followed by idle() before the assertions. Tests override single
 * repository calls to record what was sent or to fail on cue.
 */
package com.zenvitro.app

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zenvitro.app.domain.model.ExerciseAttemptResult
import com.zenvitro.app.domain.model.LearningActivityProgress
import com.zenvitro.app.domain.model.Lesson
import com.zenvitro.app.domain.model.LessonExercise
import com.zenvitro.app.domain.model.LessonOption
import com.zenvitro.app.domain.model.MasteryStatus
import com.zenvitro.app.domain.model.NotebookSubmission
import com.zenvitro.app.feature.learning.LessonUiEvent
import com.zenvitro.app.feature.learning.LessonUiState
import com.zenvitro.app.feature.learning.LessonViewModel
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Guards LessonViewModel's rules: required answers, moving through and resuming exercises, heartbeats, notebook errors. */
@RunWith(RobolectricTestRunner::class)
class LessonViewModelTest {
    /**
     * Two exercises, ex1 and ex2, each with one option whose id is the exercise id plus "-0", for
     * example ex1-0.
     */
    private val lesson = Lesson(
        "les", "EF07MA04", "Inteiros", "Aula", "", "", 10,
        exercises = listOf("ex1", "ex2").map { LessonExercise(it, it, options = listOf(LessonOption("$it-0", "a"))) },
    )

    /** Serves [lesson] inside learning activity "act", where the [correct] exercises are already right. */
    private open inner class Repo(private val correct: Set<String> = emptySet()) : FakeRepository() {
        override suspend fun lesson(lessonId: String) = lesson
        // The correct set becomes the activity's already-right exercises, which decides where
        // loading resumes.
        override suspend fun startLearningActivity(studentId: String, subjectId: String, lessonId: String) =
            LearningActivityProgress("act", "InProgress", correct)
    }

    /**
     * The view model takes its student, subject and lesson ids from these saved-state keys.
     */
    private fun viewModel(repository: FakeRepository) =
        LessonViewModel(SavedStateHandle(mapOf("studentId" to "st", "subjectId" to "sub", "lessonId" to "les")), repository)

    /**
     * Runs the main looper's due tasks after moving its clock forward by the given seconds; with 0
     * it only drains what is already queued.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun answerIsRequiredSentWithTheActivityAndContinuePastTheLastCompletesTheExercises() {
        val sent = mutableListOf<String>()
        val viewModel = viewModel(object : Repo() {
            override suspend fun submitExerciseForActivity(
                studentId: String, subjectId: String, exerciseId: String, selectedOptionId: String, learningActivityId: String,
            ): ExerciseAttemptResult {
                sent += "$exerciseId $selectedOptionId $learningActivityId"
                return ExerciseAttemptResult(true, "Certo", 15.0, MasteryStatus.NeedsReview)
            }
        })
        idle()
        viewModel.onEvent(LessonUiEvent.SubmitAnswer)
        idle()
        assertTrue(viewModel.state.value.needsAnswer)
        assertEquals(emptyList<String>(), sent)
        viewModel.onEvent(LessonUiEvent.SelectOption("ex1-0"))
        viewModel.onEvent(LessonUiEvent.SubmitAnswer)
        idle()
        // The attempt carries the activity id "act" from startLearningActivity along with the
        // exercise and the chosen option.
        assertEquals(listOf("ex1 ex1-0 act"), sent)
        assertFalse(viewModel.state.value.needsAnswer)
        assertNotNull(viewModel.state.value.attemptResult)
        viewModel.onEvent(LessonUiEvent.Continue)
        with(viewModel.state.value) {
            assertEquals(1, exerciseIndex)
            assertNull(selectedOptionId)
            assertNull(attemptResult)
            assertFalse(exercisesComplete)
        }
        // Continue on the last exercise completes the exercises even though ex2 was never
        // submitted.
        viewModel.onEvent(LessonUiEvent.Continue)
        assertTrue(viewModel.state.value.exercisesComplete)
    }

    @Test
    fun loadResumesAtTheFirstExerciseNotYetRightInTheActivity() {
        // -1 stands for all exercises done: the notebook step shows.
        mapOf(setOf("ex1") to 1, setOf("ex2") to 0, setOf("ex1", "ex2") to -1).forEach { (correct, expected) ->
            val state = viewModel(Repo(correct)).also { idle() }.state.value
            // With only ex2 right, loading resumes at index 0, since ex1 is the first exercise not
            // yet right; with both right the notebook step shows.
            assertEquals(expected, if (state.exercisesComplete) -1 else state.exerciseIndex)
        }
    }

    @Test
    fun heartbeatReportsActiveSecondsOnlyWhileTheViewModelLives() {
        val beats = mutableListOf<String>()
        val store = ViewModelStore()
        val repository = object : Repo() {
            override suspend fun heartbeatLearningActivity(studentId: String, activityId: String, activeSeconds: Int) {
                beats += "$studentId $activityId $activeSeconds"
            }
        }
        // Creating it through a ViewModelStore lets store.clear() end the view model and close its
        // scope.
        ViewModelProvider(store, viewModelFactory { initializer { viewModel(repository) } })[LessonViewModel::class.java]
        idle(61)
        // 61 seconds hold two 30-second beats, at 30 and at 60, each reporting 30 active seconds.
        assertEquals(List(2) { "st act 30" }, beats)
        store.clear()
        idle(60)
        // Once cleared, another 60 seconds add no beat.
        assertEquals(2, beats.size)
    }

    @Test
    fun uploadAndRefreshFailuresSetTheNotebookErrorAndKeepTheSubmission() {
        fun submission(status: String) = NotebookSubmission("n", 1, status, null, null, "2026-01-01T10:00:00Z", null, null)
        // Queued notebookSubmission answers: the initial load takes PendingReview, the first
        // refresh fails with IOException, the second returns RevisionRequired.
        val answers = ArrayDeque(listOf(Result.success(submission("PendingReview")), Result.failure(IOException()), Result.success(submission("RevisionRequired"))))
        // With both exercises right the view model opens at the notebook step and loads the
        // submission on its own.
        val viewModel = viewModel(object : Repo(setOf("ex1", "ex2")) {
            override suspend fun notebookSubmission(studentId: String, lessonId: String) = answers.removeFirst().getOrThrow()
            override suspend fun submitNotebookPhoto(studentId: String, lessonId: String, bytes: ByteArray, fileName: String, mimeType: String): NotebookSubmission =
                throw IOException()
        })
        // Status, error flag and upload flag, compared as one triple per step.
        fun LessonUiState.notebook() = Triple(notebookSubmission?.status, notebookError, isUploadingNotebook)
        idle()
        viewModel.onEvent(LessonUiEvent.RefreshNotebook)
        idle()
        // A failed refresh sets the error but keeps the submission already shown.
        assertEquals(Triple("PendingReview", true, false), viewModel.state.value.notebook())
        viewModel.onEvent(LessonUiEvent.RefreshNotebook)
        idle()
        assertEquals(Triple("RevisionRequired", false, false), viewModel.state.value.notebook())
        viewModel.onEvent(LessonUiEvent.UploadNotebookPhoto(byteArrayOf(1), "foto-caderno.png", "image/png"))
        idle()
        // A failed upload keeps the last submission, sets the error and clears the uploading flag.
        assertEquals(Triple("RevisionRequired", true, false), viewModel.state.value.notebook())
    }
}
