package com.zenvitro.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule

/** The compose rule over MainActivity that every journey drives. */
typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** The app's own string, so the steps follow the texts the screens show. */
fun AndroidComposeTestRule<*, out ComponentActivity>.text(id: Int, vararg args: Any): String =
    activity.getString(id, *args)

/** Waits until a node with this exact text shows; the app's calls run on OkHttp's threads. */
fun AndroidComposeTestRule<*, *>.awaitText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/**
 * onNodeWithText needs exactly one match, so the tapped text must appear only once on screen.
 */
fun AppRule.tap(id: Int) = onNodeWithText(text(id)).performClick()

/**
 * Fields are found by their label text, not by what they already hold.
 */
fun AppRule.type(labelId: Int, value: String) = onNodeWithText(text(labelId)).performTextInput(value)

/** Registers a guardian from the sign-in screen and waits for the students screen. */
fun AppRule.register(name: String = "Ana Souza", email: String = "ana@example.com", password: String = "Segura123") {
    tap(R.string.switch_to_register)
    type(R.string.guardian_name, name)
    type(R.string.email, email)
    type(R.string.password, password)
    tap(R.string.register_action)
    awaitText(text(R.string.students_title))
}

/** Adds a student in the grade selected (the first one offered unless changed) and waits for its row. */
fun AppRule.addStudent(name: String) {
    // The form may not be composed yet right after a navigation, so typing waits for it.
    awaitText(text(R.string.student_name))
    type(R.string.student_name, name)
    tap(R.string.save)
    // The name field holds the same text until the save clears it, so only a node that takes no text is the row.
    waitUntil(10_000) { onAllNodes(hasText(name) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
}

/** Opens a student's subjects. */
fun AppRule.openSubjects(name: String) {
    onNodeWithText(name).performClick()
    awaitText(text(R.string.subjects_explanation))
}

/** From the subjects, takes the diagnostic always choosing each question's first option, and waits for the result. */
fun AppRule.takeDiagnosticWithFirstOptions() {
    tap(R.string.do_diagnostic)
    tap(R.string.start_diagnostic)
    // The question count is not fixed here. The loop ends on the question that offers finish
    // instead of next.
    while (true) {
        // Each question's options load asynchronously, so every turn waits for them.
        waitUntil(10_000) { onAllNodes(isSelectable()).fetchSemanticsNodes().isNotEmpty() }
        onAllNodes(isSelectable())[0].performClick()
        // This is checked before the tap, because the tap moves to another question.
        val last = onAllNodes(hasText(text(R.string.finish_diagnostic))).fetchSemanticsNodes().isNotEmpty()
        tap(if (last) R.string.finish_diagnostic else R.string.next)
        if (last) break
    }
    awaitText(text(R.string.diagnostic_result))
}

/** The whole way to a student's dashboard after a first-option diagnostic. */
fun AppRule.reachDashboard(student: String = "Bia") {
    register()
    addStudent(student)
    openSubjects(student)
    takeDiagnosticWithFirstOptions()
    // The dashboard counts as reached once its study-map button shows.
    tap(R.string.view_dashboard)
    awaitText(text(R.string.view_study_map))
}
