/*
 * Runs whole user flows in MainActivity under Robolectric against the API served by StandIns,
 * reaching each screen through the shared register, addStudent, openSubjects and reachDashboard
 * helpers. The expected texts, skill codes and percentages come from the data StandIns serves, so
 * changing that data means changing these assertions. The three tests cover answering the
 * diagnostic, using and leaving the dashboard, and the study map with its link to a lesson.
 */
package com.zenvitro.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the diagnostic, dashboard and study map flows from MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticDashboardMapTest {
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * onNodeWithText fails if more than one node matches, so the text must be unique on screen as
     * well as displayed.
     */
    private fun shows(text: String) = compose.onNodeWithText(text).assertIsDisplayed()

    /**
     * Taps the top bar's back icon by its content description, the same way a user would, so the
     * back stack pops just as it does in the app.
     */
    private fun back() = compose.onNodeWithContentDescription(compose.text(R.string.content_description_back)).performClick()

    @Test
    fun diagnosticRefusesAMissingAnswerAndShowsTheResultOfTheAnswersGiven() {
        compose.register()
        compose.addStudent("Bia")
        compose.openSubjects("Bia")
        compose.tap(R.string.do_diagnostic)
        compose.tap(R.string.start_diagnostic)
        // question_progress is formatted with the current question number and the total, so 1 and
        // 8 mean the first of eight questions.
        compose.awaitText(compose.text(R.string.question_progress, 1, 8))
        compose.tap(R.string.next)
        // Pressing next with nothing selected must show select_answer and keep the progress at
        // question 1.
        shows(compose.text(R.string.select_answer))
        shows(compose.text(R.string.question_progress, 1, 8))
        compose.onNodeWithText("-2").performClick()
        compose.onNodeWithText("-7").performClick()
        // Tapping a second option must move the selection to it, so each question keeps only one
        // answer.
        compose.onNodeWithText("-7").assertIsSelected()
        compose.onNodeWithText("-2").assertIsNotSelected()
        compose.tap(R.string.next)
        compose.onNodeWithText("-4, -1, 3").performClick()
        compose.tap(R.string.next)
        // The last six questions each take their first selectable option; on the sixth pass (it ==
        // 5) the button is finish_diagnostic instead of next.
        repeat(6) {
            compose.onAllNodes(isSelectable())[0].performClick()
            compose.tap(if (it == 5) R.string.finish_diagnostic else R.string.next)
        }
        compose.awaitText(compose.text(R.string.diagnostic_result))
        // Both EF07MA03 answers were right, so only the other four skills are gaps.
        shows(compose.text(R.string.estimated_level, "6º ano"))
        // knowledge_to_review is a plural resource, and 4 is passed both to choose the plural form
        // and as the number shown.
        shows(compose.activity.resources.getQuantityString(R.plurals.knowledge_to_review, 4, 4))
        shows("EF07MA04")
        compose.onNodeWithText("EF07MA03").assertDoesNotExist()
        compose.tap(R.string.view_dashboard)
        compose.awaitText(compose.text(R.string.dashboard_greeting, "Bia"))
    }

    @Test
    fun dashboardShowsLevelPlanAndWeekOpensALessonAndFallsBackToTheCache() {
        compose.reachDashboard()
        shows(compose.text(R.string.estimated_level, "6º ano"))
        listOf("Operações com inteiros", "A ideia de variável", "Equações do 1º grau").forEach {
            // Requiring a click action picks out the tappable plan row rather than any other text
            // with the same words.
            compose.onNode(hasText(it) and hasClickAction()).assertIsDisplayed()
        }
        shows(compose.text(R.string.week_title))
        shows("Somando e subtraindo inteiros")
        compose.onNode(hasText("A ideia de variável") and hasClickAction()).performClick()
        compose.awaitText("Letras que representam números")
        // The three backs leave the lesson, the dashboard and the subjects screen in turn, ending
        // on the students list.
        back()
        back()
        back()
        // Subjects are read again online, so their cached copy knows the diagnostic is done.
        compose.openSubjects("Bia")
        // shutdown removes the API, so the dashboard can only come from the cache; it must then
        // show offline_data together with the same level.
        standIns.api.shutdown()
        compose.tap(R.string.view_dashboard)
        compose.awaitText(compose.text(R.string.offline_data))
        shows(compose.text(R.string.estimated_level, "6º ano"))
    }

    @Test
    fun studyMapShowsTheComputedStatusesAndOpensOnlyAvailableSkills() {
        compose.reachDashboard()
        compose.tap(R.string.view_study_map)
        compose.awaitText("Bloqueada")
        shows("Álgebra")
        shows("Frações")
        compose.onNode(hasText("EF07MA18") and hasText("Bloqueada")).assertIsDisplayed()
        compose.onNode(hasText("EF07MA13") and hasText("Disponível")).assertIsDisplayed()
        // Tapping a locked skill must open nothing and show the explanation instead.
        compose.onNode(hasText("EF07MA04") and hasText("Bloqueada")).performClick()
        shows(compose.text(R.string.study_map_explanation))
        compose.onNode(hasText("EF07MA13") and hasText("Disponível")).performClick()
        compose.awaitText("Letras que representam números")
        // A right answer moves the skill to 15% and its plan item in progress, which the map shows on return.
        compose.onNodeWithText("10").performClick()
        compose.tap(R.string.check_answer)
        compose.awaitText(compose.text(R.string.correct_answer))
        back()
        // awaitText waits for the map's reload to finish before the combined status and percentage
        // check runs.
        compose.awaitText("Em andamento")
        compose.onNode(hasText("EF07MA13") and hasText("Em andamento") and hasText("15%")).assertIsDisplayed()
    }
}
