/*
 * Runs MainActivity under Robolectric and drives the sign-in screens through the Compose rule,
 * with the type, tap, awaitText and register helpers called on it doing the input and the waiting.
 * StandIns is rule order 0, so it is in place before the activity rule at order 1 launches
 * MainActivity. Each test checks its result through what is on screen and, for sign-out, through
 * the app's SQLite file as well.
 */
package com.zenvitro.app

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the start, registering, signing in and out, and the session refresh, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule(order = 0)
    val standIns = StandIns()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val email = "ana@example.com"

    /**
     * Clears the field first so that the new value replaces the earlier one instead of being added
     * to it.
     */
    private fun retypePassword(value: String) {
        compose.onNodeWithText(compose.text(R.string.password)).performTextClearance()
        compose.type(R.string.password, value)
    }

    /**
     * Counts the response_cache rows by opening studylevel.db read-only from the activity's
     * database path, which keeps the app's own code out of the check; use closes the database once
     * the count is taken.
     */
    private fun cachedRows() = SQLiteDatabase.openDatabase(
        compose.activity.getDatabasePath("studylevel.db").path, null, SQLiteDatabase.OPEN_READONLY,
    ).use { DatabaseUtils.queryNumEntries(it, "response_cache") }

    @Test
    fun startsSignedOutRegistersAfterAWeakPasswordAndKeepsTheSessionOnRecreate() {
        compose.onNodeWithText(compose.text(R.string.login_title)).assertIsDisplayed()
        compose.tap(R.string.switch_to_register)
        compose.type(R.string.guardian_name, "Ana Souza")
        compose.type(R.string.email, email)
        compose.type(R.string.password, "fraca")
        compose.tap(R.string.register_action)
        compose.onNodeWithText(compose.text(R.string.auth_validation_error)).assertIsDisplayed()
        // The same e-mail registers next, so the refused attempt made no account (the stand-in answers 409 to a repeat).
        retypePassword("Segura123")
        compose.tap(R.string.register_action)
        compose.awaitText(compose.text(R.string.no_students))
        // recreate rebuilds the activity. Seeing the students screen again, with no login button,
        // shows that the session survived.
        compose.activityRule.scenario.recreate()
        compose.awaitText(compose.text(R.string.no_students))
        compose.onNodeWithText(compose.text(R.string.login_action)).assertDoesNotExist()
    }

    @Test
    fun signsOutEmptyingTheCacheAndSignsInAgain() {
        compose.register(email = email)
        compose.awaitText(compose.text(R.string.no_students))
        assertTrue(cachedRows() > 0)
        compose.onNodeWithContentDescription(compose.text(R.string.content_description_logout)).performClick()
        compose.awaitText(compose.text(R.string.login_action))
        // Polls for up to 10 seconds, because the cache may still be emptying after the login
        // screen has already appeared.
        compose.waitUntil(10_000) { cachedRows() == 0L }
        compose.type(R.string.email, email)
        compose.type(R.string.password, "Errada123")
        // A wrong password must lead to auth_error first; after that, the right password must
        // still sign in.
        compose.tap(R.string.login_action)
        compose.awaitText(compose.text(R.string.auth_error))
        retypePassword("Segura123")
        compose.tap(R.string.login_action)
        compose.awaitText(compose.text(R.string.no_students))
    }

    @Test
    fun refreshesAnExpiredTokenUnnoticedAndSignsOutWhenTheRefreshIsRefused() {
        compose.register(email = email)
        compose.awaitText(compose.text(R.string.no_students))
        standIns.api.expireAccessToken(email)
        // With only the access token expired, retry must load the students again and show no
        // error, so the refresh happens without the user seeing it.
        compose.tap(R.string.retry)
        compose.awaitText(compose.text(R.string.no_students))
        compose.onNodeWithText(compose.text(R.string.generic_error)).assertDoesNotExist()
        standIns.api.expireAccessToken(email)
        standIns.api.revokeRefreshToken(email)
        // With the refresh token also revoked, the same retry must end on the login screen instead
        // of an error screen.
        compose.tap(R.string.retry)
        compose.awaitText(compose.text(R.string.login_action))
        compose.onNodeWithText(compose.text(R.string.students_title)).assertDoesNotExist()
    }
}
