/*
 * Builds DashboardViewModel from a SavedStateHandle holding studentId, studentName and subjectId,
 * with a repository whose three loads return fixed data. cachedPart names the one load whose
 * DataResult is flagged as cached, and failures makes that many of the first studyPlan calls
 * throw. State is read right after construction, so the tests rely on the view model's own load
 * having finished by then.
 */
package com.zenvitro.app

import androidx.lifecycle.SavedStateHandle
import com.zenvitro.app.domain.model.DataResult
import com.zenvitro.app.domain.model.StudentAgenda
import com.zenvitro.app.domain.model.StudyLevel
import com.zenvitro.app.domain.model.StudyPlan
import com.zenvitro.app.feature.dashboard.DashboardViewModel
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the dashboard's rules: the cache flag covers all three parts, and an error is retried by loading again. */
@RunWith(RobolectricTestRunner::class)
class DashboardViewModelTest {
    private val level = StudyLevel("s1", "mat", "Matemática", "6º ano", 20.0, emptyList(), emptyList(), false, "")
    private val plan = StudyPlan("p1", "s1", "mat", 0, emptyList())

    private fun viewModel(cachedPart: String? = null, failures: Int = 0) = DashboardViewModel(
        SavedStateHandle(mapOf("studentId" to "s1", "studentName" to "Bia", "subjectId" to "mat")),
        object : FakeRepository() {
            // calls counts studyPlan calls across retries. With failures = 1, the first call
            // throws and the second succeeds.
            var calls = 0

            override suspend fun studyLevel(studentId: String, subjectId: String) = DataResult(level, cachedPart == "level")

            override suspend fun studyPlan(studentId: String, subjectId: String): DataResult<StudyPlan> =
                if (calls++ < failures) throw IOException() else DataResult(plan, cachedPart == "plan")

            override suspend fun agenda(studentId: String, subjectId: String) =
                DataResult(StudentAgenda(plan, emptyList(), ""), cachedPart == "agenda")
        },
    )

    @Test
    fun isFromCacheWhenAnyPartCameFromTheCache() {
        assertFalse(viewModel().state.value.isFromCache)
        // Each run flags exactly one part as cached, so passing shows that any single cached part
        // is enough to set isFromCache.
        listOf("level", "plan", "agenda").forEach { assertTrue(it, viewModel(it).state.value.isFromCache) }
    }

    @Test
    fun anErrorSetsHasErrorAndRetryLoadsAgain() {
        val viewModel = viewModel(failures = 1)
        assertTrue(viewModel.state.value.hasError)
        // retry must run the loads again. The second studyPlan call succeeds, which clears
        // hasError and fills in studyLevel.
        viewModel.retry()
        assertFalse(viewModel.state.value.hasError)
        assertEquals(level, viewModel.state.value.studyLevel)
    }
}
