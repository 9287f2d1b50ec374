/*
 * Drives the subjects screen for two students: after the first one's diagnostic its card shows it
 * completed, starting a redo and leaving marks it in progress while the dashboard stays reachable,
 * and the second student still shows the untaken state.
 */
package com.zenvitro.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the subjects flow from MainActivity: each student's diagnostic state, and the routes its actions open. */
@RunWith(RobolectricTestRunner::class)
class SubjectsTest {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Presses the back icon, found by its content description.
     */
    private fun back() =
        compose.onNodeWithContentDescription(compose.text(R.string.content_description_back)).performClick()

    @Test fun subjectsShowTheStudentsDiagnosticStateAndOpenItsRoutes() {
        with(compose) {
            register()
            addStudent("Ana / Bia")
            addStudent("Caio")
            openSubjects("Ana / Bia")
            takeDiagnosticWithFirstOptions()
            back()
            awaitText(text(R.string.diagnostic_completed))
            onNodeWithText(text(R.string.do_diagnostic)).assertDoesNotExist()
            tap(R.string.redo_diagnostic)
            tap(R.string.start_diagnostic)
            // The redo restarts at question 1 of 8.
            awaitText(text(R.string.question_progress, 1, 8))
            back()
            awaitText(text(R.string.diagnostic_in_progress))
            tap(R.string.view_dashboard)
            awaitText(text(R.string.dashboard_greeting, "Ana / Bia"))
            back()
            // Two backs leave the dashboard and the subjects, returning to the students list.
            back()
            openSubjects("Caio")
            // The diagnostic state belongs to each student, so this one still offers the first
            // diagnostic.
            onNodeWithText(text(R.string.do_diagnostic)).assertIsDisplayed()
            onNodeWithText(text(R.string.diagnostic_completed)).assertDoesNotExist()
        }
    }
}
