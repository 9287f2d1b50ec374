/*
 * Drives the students screen from MainActivity: the blank-name check, adding in two grades, the
 * delete dialog that needs the student's typed name, and a retry after the API is shut down. The
 * list must keep its rows when that retry fails. An idling resource registered around each test
 * lays out the shown dialog on every idle check, without which waits inside the delete dialog
 * would not end under Robolectric.
 */
package com.zenvitro.app

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Guards the students flow from MainActivity: add, the list with grades, the typed-name delete and a failed sync. */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class StudentsTest {
    /**
     * Order 0 sets up the API before the activity launches at order 1.
     */
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Under Robolectric a text field in a dialog leaves the dialog's layout pending for good, so Compose never idles;
     * asked on every idle wait, this lays the shown dialog out.
     */
    private val dialogLayout = object : IdlingResource {
        override fun getName() = "dialog layout"
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit
        // Always reports idle; the check is used only for the layout it runs on the latest dialog
        // still showing.
        override fun isIdleNow() = true.also {
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.window?.decorView?.let(::composeRoot)?.measureAndLayoutForTest()
        }
    }

    /**
     * Depth-first search of the view tree for the first Compose root; null when the dialog holds
     * none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { (0 until it.childCount).firstNotNullOfOrNull { i -> composeRoot(it.getChildAt(i)) } }

    @Before fun layOutDialogs() {
        IdlingRegistry.getInstance().register(dialogLayout)
    }

    @After fun stopLayingOutDialogs() {
        // The registry is process-wide, so each test removes what it added.
        IdlingRegistry.getInstance().unregister(dialogLayout)
    }

    @Test fun addListDeleteAndSync() {
        with(compose) {
            register()
            awaitText(text(R.string.student_name))
            type(R.string.student_name, "  ")
            onNodeWithText(text(R.string.save)).assertIsNotEnabled()
            addStudent("Ana / Bia")
            // The first student went into the grade offered first, 6º ano; this picks 7º ano for
            // the next one.
            onNodeWithText("7º ano").performClick()
            addStudent("Caio")
            // The row's merged node holds both the name and the grade text.
            onNode(hasText("Ana / Bia") and hasText("6º ano")).assertIsDisplayed()
            onNode(hasText("Caio") and hasText("7º ano")).assertIsDisplayed()

            onNode(hasText(text(R.string.delete_student)) and hasAnyAncestor(hasText("Caio"))).performClick()
            val confirm = onNode(hasText(text(R.string.delete_student)) and hasAnyAncestor(isDialog()))
            type(R.string.confirm_student_name, "Ana / Bia")
            confirm.assertIsNotEnabled()
            // The lowercased name enables the button, so the match ignores case.
            onNodeWithText(text(R.string.confirm_student_name)).performTextReplacement("caio")
            confirm.performClick()
            waitUntil(10_000) { onAllNodesWithText("Caio").fetchSemanticsNodes().isEmpty() }
            onNodeWithText("Ana / Bia").assertIsDisplayed()

            standIns.api.shutdown()
            tap(R.string.retry)
            // With the API down the retry shows the generic error, and the rows loaded earlier
            // stay.
            awaitText(text(R.string.generic_error))
            onNodeWithText("Ana / Bia").assertIsDisplayed()
        }
    }
}
