/*
 * Drives AuthViewModel through AuthUiEvents using a repository whose register and login both count
 * the call and then throw IOException. Dispatchers.Main is swapped for an
 * UnconfinedTestDispatcher, so Submit runs its request at once and the state can be read straight
 * after onEvent. Each case builds a fresh view model, so no form values carry over between cases.
 */
package com.zenvitro.app

import com.zenvitro.app.domain.model.AuthSession
import com.zenvitro.app.feature.auth.AuthUiEvent
import com.zenvitro.app.feature.auth.AuthViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Guards the sign-in form's validation rules and the error a failed request leaves. */
@OptIn(ExperimentalCoroutinesApi::class)
class AuthViewModelTest {
    /**
     * Counts only the requests that got past validation; accepts compares the count before and
     * after Submit.
     */
    private var requests = 0
    private val repository = object : FakeRepository() {
        override suspend fun register(displayName: String, email: String, password: String): AuthSession = refuse()
        override suspend fun login(email: String, password: String): AuthSession = refuse()
        private fun refuse(): Nothing {
            requests++
            throw IOException()
        }
    }

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** Submits the form (registering when a name is given); true when it passed validation and sent the request. */
    private fun accepts(email: String, password: String, name: String? = null): Boolean {
        val viewModel = AuthViewModel(repository)
        // ToggleMode is sent once, from the starting mode, only when a name is given; the login
        // cases leave the mode untouched.
        name?.let {
            viewModel.onEvent(AuthUiEvent.ToggleMode)
            viewModel.onEvent(AuthUiEvent.DisplayNameChanged(it))
        }
        viewModel.onEvent(AuthUiEvent.EmailChanged(email))
        viewModel.onEvent(AuthUiEvent.PasswordChanged(password))
        val before = requests
        viewModel.onEvent(AuthUiEvent.Submit)
        val state = viewModel.state.value
        val sent = requests > before
        // A refused submit must set hasValidationError and send nothing, and a submit that was
        // sent must not set it.
        assertEquals(!sent, state.hasValidationError)
        // Every request here fails, so a sent one must end with hasError and no spinner.
        assertEquals(sent, state.hasError)
        assertFalse(state.isLoading)
        return sent
    }

    @Test
    fun registrationNeedsAnEmailAStrongPasswordAndABoundedName() {
        assertTrue(accepts("a@b", "Abcdefg1", "Ana"))
        // Email cases: a missing local part, a missing domain, two @ signs and no @ are refused,
        // as is a 255-character address (a@ plus 253), while a@b passes.
        listOf("@b", "a@", "a@@b", "ab", "a@" + "b".repeat(253)).forEach { assertFalse(it, accepts(it, "Abcdefg1", "Ana")) }
        // Password bounds: 128 characters (3 plus 125) pass and 129 fail, 7 characters fail, and
        // lower case, upper case and a digit are each required.
        assertTrue(accepts("a@b", "Aa1" + "a".repeat(125), "Ana"))
        listOf("Abcdef1", "Aa1" + "a".repeat(126), "abcdefg1", "ABCDEFG1", "Abcdefgh").forEach {
            assertFalse(it, accepts("a@b", it, "Ana"))
        }
        // Name bounds: 100 characters pass, while 101 characters and a blank name both fail.
        assertTrue(accepts("a@b", "Abcdefg1", "a".repeat(100)))
        listOf("  ", "a".repeat(101)).forEach { assertFalse(it, accepts("a@b", "Abcdefg1", it)) }
    }

    @Test
    fun loginTakesAnyNonBlankPassword() {
        // Login skips the strength rules, but it still needs a non-blank password and a valid
        // email.
        assertTrue(accepts("a@b", "x"))
        assertFalse(accepts("a@b", " "))
        assertFalse(accepts("ab", "x"))
    }
}
