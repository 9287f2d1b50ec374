/*
 * Drives StudentsViewModel with a FakeRepository whose calls are recorded or held, and with
 * Dispatchers.Main swapped for an UnconfinedTestDispatcher so the view model's coroutines run
 * inside each onEvent call. That lets assertions follow events directly, and a delete held on a
 * CompletableDeferred exposes the state while it is still running. Grades always come back flagged
 * as cached, and student loads fail as many times as failedLoads says.
 */
package com.zenvitro.app

import com.zenvitro.app.domain.model.DataResult
import com.zenvitro.app.domain.model.Grade
import com.zenvitro.app.domain.model.Student
import com.zenvitro.app.feature.student.StudentsUiEvent.BeginDelete
import com.zenvitro.app.feature.student.StudentsUiEvent.CancelDelete
import com.zenvitro.app.feature.student.StudentsUiEvent.ConfirmDelete
import com.zenvitro.app.feature.student.StudentsUiEvent.CreateStudent
import com.zenvitro.app.feature.student.StudentsUiEvent.DeleteConfirmationChanged
import com.zenvitro.app.feature.student.StudentsUiEvent.Retry
import com.zenvitro.app.feature.student.StudentsUiEvent.StudentNameChanged
import com.zenvitro.app.feature.student.StudentsViewModel
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Guards the students rules: the add-form checks, the typed-name delete, the load with its retry and cache banner. */
@OptIn(ExperimentalCoroutinesApi::class)
class StudentsViewModelTest {
    private val ana = Student("s1", "Ana", "g6", "6º ano")
    /**
     * Each students() call decrements it and throws while it was above 0: set to 1, the first load
     * fails and the next returns the list.
     */
    private var failedLoads = 0
    private val created = mutableListOf<String>()
    private val deleted = mutableListOf<Pair<String, String>>()
    /**
     * deleteStudent suspends on this until the test completes it.
     */
    private val deleteAnswer = CompletableDeferred<Unit>()
    private val repository = object : FakeRepository() {
        override suspend fun grades() = DataResult(listOf(Grade("g6", "ef", "6º ano")), isFromCache = true)
        override suspend fun students() = if (failedLoads-- > 0) throw IOException() else listOf(ana)
        override suspend fun createStudent(displayName: String, gradeId: String) =
            Student("s2", displayName, gradeId, null).also { created += displayName }
        override suspend fun deleteStudent(studentId: String, confirmationName: String) {
            deleted += studentId to confirmationName
            deleteAnswer.await()
        }
    }

    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    @Test fun blankNameIsRefusedAndATwinNameIsFlagged() {
        val viewModel = StudentsViewModel(repository)
        viewModel.onEvent(StudentNameChanged("  "))
        viewModel.onEvent(CreateStudent)
        assertTrue(viewModel.state.value.hasValidationError)
        assertEquals(emptyList<String>(), created)
        // Surrounding spaces and letter case are ignored when comparing with the loaded student's
        // name.
        viewModel.onEvent(StudentNameChanged(" aNA "))
        assertTrue(viewModel.state.value.isDraftDuplicate)
    }

    @Test fun deleteNeedsTheTypedNameAndHoldsTheDialogWhileItRuns() {
        val viewModel = StudentsViewModel(repository)
        viewModel.onEvent(BeginDelete(ana))
        viewModel.onEvent(DeleteConfirmationChanged("Bia"))
        // A wrong name sets deleteError and keeps the dialog open without calling deleteStudent.
        viewModel.onEvent(ConfirmDelete)
        assertEquals(ana, viewModel.state.value.studentPendingDeletion)
        assertTrue(viewModel.state.value.deleteError)
        assertEquals(emptyList<Any>(), deleted)

        viewModel.onEvent(DeleteConfirmationChanged(" ana "))
        viewModel.onEvent(ConfirmDelete)
        // CancelDelete arrives while the delete is suspended and must not drop the pending
        // student.
        viewModel.onEvent(CancelDelete)
        assertEquals(ana, viewModel.state.value.studentPendingDeletion)
        deleteAnswer.complete(Unit)
        // The repository got the confirmation trimmed, still in the lowercase it was typed in.
        assertEquals(listOf("s1" to "ana"), deleted)
        assertNull(viewModel.state.value.studentPendingDeletion)
        // students() would still return the student, so the empty list comes from removing it from
        // state, not from a reload.
        assertEquals(emptyList<Student>(), viewModel.state.value.students)
    }

    @Test fun failedLoadShowsTheErrorUntilRetryAndCachedGradesRaiseTheBanner() {
        failedLoads = 1
        val viewModel = StudentsViewModel(repository)
        assertTrue(viewModel.state.value.hasError)
        viewModel.onEvent(Retry)
        with(viewModel.state.value) {
            assertFalse(hasError)
            assertEquals(listOf(ana), students)
            // isFromCache follows the grades, which the fake always serves as cached.
            assertTrue(isFromCache)
        }
    }
}
