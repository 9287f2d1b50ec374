/*
 * Checks availableActions on one subject copied into each combination of diagnostic flags: without
 * a diagnostic nothing is offered, and a completed diagnostic adds ViewDashboard ahead of either
 * redoing it or continuing the one in progress.
 */
package com.zenvitro.app

import com.zenvitro.app.domain.model.Subject
import com.zenvitro.app.feature.subject.SubjectAction.ContinueDiagnostic
import com.zenvitro.app.feature.subject.SubjectAction.DoDiagnostic
import com.zenvitro.app.feature.subject.SubjectAction.RedoDiagnostic
import com.zenvitro.app.feature.subject.SubjectAction.ViewDashboard
import com.zenvitro.app.feature.subject.availableActions
import org.junit.Assert.assertEquals
import org.junit.Test

/** Guards which actions a subject card offers in each diagnostic state. */
class SubjectActionTest {
    @Test fun actionsFollowTheDiagnosticState() {
        val never = Subject("mat", "Matemática", "matematica", false, 5, hasDiagnostic = true, hasLearningContent = false)
        assertEquals(emptyList<Any>(), never.copy(hasDiagnostic = false).availableActions())
        assertEquals(listOf(DoDiagnostic), never.availableActions())
        // An in-progress diagnostic replaces DoDiagnostic with ContinueDiagnostic.
        assertEquals(listOf(ContinueDiagnostic), never.copy(hasDiagnosticInProgress = true).availableActions())
        val completed = never.copy(hasCompletedDiagnostic = true)
        assertEquals(listOf(ViewDashboard, RedoDiagnostic), completed.availableActions())
        // A diagnostic in progress over a completed one offers ContinueDiagnostic instead of
        // RedoDiagnostic.
        assertEquals(
            listOf(ViewDashboard, ContinueDiagnostic),
            completed.copy(hasDiagnosticInProgress = true).availableActions(),
        )
    }
}
