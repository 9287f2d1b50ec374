/*
 * Drives the lesson screens from MainActivity, reaching the first lesson through the shared
 * journey helpers. One test checks each exercise's verdict, explanation and mastery after the
 * attempt, ending at the notebook card. The other rejects a non-image pick, uploads an image,
 * records a correction at the API and finishes the lesson back to the plan. Picks answer the
 * activity's started-for-result intent with a content URI whose type PickedFiles reports.
 */
package com.zenvitro.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.zenvitro.app.feature.student.StudentsViewModel
import java.io.ByteArrayInputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Guards the lesson flows from MainActivity against the API stand-in: exercises, then the notebook photo and finishing. */
@RunWith(RobolectricTestRunner::class)
class LessonTest {
    /**
     * Order 0 sets up the key store and the API before the compose rule at order 1 launches the
     * activity.
     */
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun exercisesShowTheVerdictAndTheStandInsMasteryThenTheNotebookCard() {
        openFirstLesson()
        // Checking with nothing selected must not submit; the screen asks for an answer instead.
        compose.tap(R.string.check_answer)
        compose.onNodeWithText(compose.text(R.string.select_answer)).assertIsDisplayed()
        answer("-10", R.string.incorrect_answer)
        compose.onNodeWithText("Partindo de -3 e andando 7 casas para a direita chegamos ao 4.").assertIsDisplayed()
        // EF07MA04 starts at the diagnostic's 0; a wrong answer stays clamped at 0 and a right one adds 15.
        compose.onNodeWithText(compose.text(R.string.mastery_after_attempt, 0.0)).assertIsDisplayed()
        compose.tap(R.string.next)
        answer("-4", R.string.correct_answer)
        compose.onNodeWithText("Subtrair 6 é andar 6 casas para a esquerda: de 2 chegamos ao -4.").assertIsDisplayed()
        compose.onNodeWithText(compose.text(R.string.mastery_after_attempt, 15.0)).assertIsDisplayed()
        compose.tap(R.string.next)
        answer("13 °C", R.string.correct_answer)
        compose.tap(R.string.mark_completed)
        compose.onNodeWithText(compose.text(R.string.notebook_time)).assertIsDisplayed()
    }

    @Test
    fun notebookPhotoIsCheckedUploadedCorrectedAndFinishesTheLesson() {
        openFirstLesson()
        answer("4", R.string.correct_answer)
        compose.tap(R.string.next)
        answer("-4", R.string.correct_answer)
        compose.tap(R.string.next)
        answer("13 °C", R.string.correct_answer)
        compose.tap(R.string.mark_completed)
        // Registers PickedFiles under PICKED so the content resolver can report each picked URI's
        // type.
        Robolectric.setupContentProvider(PickedFiles::class.java, PICKED)
        // A text file must be refused with the upload error while the picker button stays offered.
        pick("text/plain")
        compose.onNodeWithText(compose.text(R.string.notebook_upload_error)).assertIsDisplayed()
        compose.onNodeWithText(compose.text(R.string.select_notebook_photo)).assertIsDisplayed()
        pick("image/png")
        compose.awaitText("Enviada · aguardando correção")
        compose.onNodeWithText(compose.text(R.string.notebook_upload_error)).assertDoesNotExist()
        // Gets the activity-scoped StudentsViewModel, creating it if absent, to read the student's
        // id as the API assigned it.
        val students = ViewModelProvider(compose.activity)[StudentsViewModel::class.java]
        // The view model's answer comes back on the main looper, which only compose's own waits run.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); students.state.value.students.isNotEmpty() }
        // Records a correction with score 9 and its feedback for this student's lesson, so the
        // refresh below has something to show.
        standIns.api.reviewNotebook(students.state.value.students.single().id, "les-ma04", true, 9, "Muito bem")
        compose.tap(R.string.refresh_correction)
        compose.awaitText(compose.text(R.string.notebook_score, 9))
        compose.onNodeWithText("Muito bem").assertIsDisplayed()
        compose.tap(R.string.finish_lesson)
        compose.awaitText(compose.text(R.string.lesson_completed))
        compose.tap(R.string.back_to_plan)
        compose.awaitText(compose.text(R.string.plan_item_completed))
    }

    /**
     * Reaches a dashboard with the default student and opens the first lesson offered, waiting for
     * its first question.
     */
    private fun openFirstLesson() {
        compose.reachDashboard()
        compose.onAllNodesWithText(compose.text(R.string.open_lesson))[0].performClick()
        compose.awaitText("Quanto é -3 + 7?")
    }

    private fun answer(option: String, verdict: Int) {
        compose.onNodeWithText(option).performClick()
        compose.tap(R.string.check_answer)
        compose.awaitText(compose.text(verdict))
    }

    /** Answers the screen's system picker with a file of this type, served by [PickedFiles]. */
    private fun pick(type: String) {
        // Uri.encode keeps the type as one segment: image/png becomes image%2Fpng, and
        // lastPathSegment decodes it back to image/png for PickedFiles.getType.
        val uri = Uri.parse("content://$PICKED/" + Uri.encode(type))
        // The screen reads the picked bytes through the content resolver; this registers what it
        // gets for this URI.
        shadowOf(compose.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(-119, 80, 78, 71)))
        compose.tap(R.string.select_notebook_photo)
        // The tap launches the picker for a result; it is taken from the shadow's queue and
        // answered OK with the URI.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }

    private companion object {
        const val PICKED = "com.zenvitro.app.test.picked"
    }
}

/** The picker's provider in tests: a picked file's type is its URI's last segment. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * lastPathSegment comes back decoded, so a URI built in pick yields the MIME type it was
     * given; the other operations return no rows.
     */
    override fun getType(uri: Uri) = uri.lastPathSegment
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
