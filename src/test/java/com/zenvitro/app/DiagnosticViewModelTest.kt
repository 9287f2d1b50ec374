/*
 * Builds DiagnosticViewModel with a repository where the first startDiagnostic call and the first
 * submitDiagnostic call throw IOException and later calls succeed, then walks one run through both
 * failures. The session has two questions with two options each, and pressing next on the last
 * question is what submits. The fixed result lets the test compare state.result by equality.
 */
package com.zenvitro.app

import androidx.lifecycle.SavedStateHandle
import com.zenvitro.app.domain.model.DiagnosticOption
import com.zenvitro.app.domain.model.DiagnosticQuestion
import com.zenvitro.app.domain.model.DiagnosticResult
import com.zenvitro.app.domain.model.DiagnosticSession
import com.zenvitro.app.domain.model.StudyLevel
import com.zenvitro.app.domain.model.StudyPlan
import com.zenvitro.app.feature.diagnostic.DiagnosticViewModel
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the diagnostic's rules: no move without an answer, answers kept through failures, retry repeats the failed step. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticViewModelTest {
    /**
     * Each option id is its question id plus an index, so q1-0 and q1-1 belong only to q1.
     */
    private val session = DiagnosticSession(
        "d1", "s1", "Diagnóstico",
        listOf("q1", "q2").map { DiagnosticQuestion(it, "EF07MA03", "?", options = listOf(DiagnosticOption("$it-0", "a"), DiagnosticOption("$it-1", "b"))) },
    )
    private val result = DiagnosticResult(
        "d1",
        StudyLevel("s1", "mat", "Matemática", "6º ano", 0.0, emptyList(), emptyList(), false, ""),
        StudyPlan("p1", "s1", "mat", 0, emptyList()),
        0,
    )

    @Test
    fun failedStartAndSubmitShowTheErrorAndRetryRepeatsThemKeepingTheAnswers() {
        // starts and sent record every call, so the test can check that retry repeated the failed
        // step and what each submit carried.
        var starts = 0
        val sent = mutableListOf<Map<String, String>>()
        val viewModel = DiagnosticViewModel(
            SavedStateHandle(mapOf("studentId" to "s1", "subjectId" to "mat")),
            object : FakeRepository() {
                override suspend fun startDiagnostic(studentId: String, subjectId: String): DiagnosticSession =
                    if (++starts == 1) throw IOException() else session

                override suspend fun submitDiagnostic(diagnosticId: String, answers: Map<String, String>): DiagnosticResult {
                    sent += answers
                    return if (sent.size == 1) throw IOException() else result
                }
            },
        )
        val state = viewModel.state
        viewModel.start()
        // The first start fails, so hasError must be set before any session exists.
        assertTrue(state.value.hasError)
        viewModel.retry()
        assertEquals(2, starts)
        assertEquals(session, state.value.session)
        viewModel.next()
        // next without an answer must raise needsAnswer and leave questionIndex at 0.
        assertTrue(state.value.needsAnswer)
        assertEquals(0, state.value.questionIndex)
        viewModel.selectOption("q1", "q1-0")
        // Selecting again for q1 replaces the first choice, so q1-1 is the answer that gets
        // submitted.
        viewModel.selectOption("q1", "q1-1")
        assertFalse(state.value.needsAnswer)
        viewModel.next()
        assertEquals(1, state.value.questionIndex)
        viewModel.selectOption("q2", "q2-0")
        viewModel.next()
        // next on the last question submits, and this first submit fails and sets hasError.
        assertTrue(state.value.hasError)
        viewModel.retry()
        val answers = mapOf("q1" to "q1-1", "q2" to "q2-0")
        // Both submits must carry the same map, which shows the answers survived the failure and
        // that retry sent them again.
        assertEquals(listOf(answers, answers), sent)
        assertEquals(result, state.value.result)
        assertFalse(state.value.hasError)
    }
}
