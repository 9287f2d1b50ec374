/*
 * Holds the sign-in and registration form in a StateFlow, rewrites it from UI events, and on
 * submit checks the fields locally before calling the repository in viewModelScope. Field edits
 * and mode toggles clear both error flags, so an error shown after a failed submit disappears on
 * the next change. After the repository call, the launched block writes state again only when the
 * call throws.
 */
package com.zenvitro.app.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvitro.app.domain.repository.StudyLevelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Coordinates registration and sign-in, keeping the form's state in memory. */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val repository: StudyLevelRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(AuthUiState())
    val state: StateFlow<AuthUiState> = _state.asStateFlow()

    fun onEvent(event: AuthUiEvent) {
        when (event) {
            is AuthUiEvent.EmailChanged -> updateField { it.copy(email = event.value.trim()) }
            is AuthUiEvent.DisplayNameChanged -> updateField { it.copy(displayName = event.value) }
            is AuthUiEvent.PasswordChanged -> updateField { it.copy(password = event.value) }
            AuthUiEvent.ToggleMode -> _state.update {
                it.copy(isRegistering = !it.isRegistering, hasError = false, hasValidationError = false)
            }
            AuthUiEvent.Submit -> submit()
        }
    }

    private fun updateField(transform: (AuthUiState) -> AuthUiState) {
        _state.update { transform(it).copy(hasError = false, hasValidationError = false) }
    }

    private fun submit() {
        // This snapshot is read once, so the launched coroutine sends these values even if the
        // fields change while it runs.
        val current = _state.value
        val hasValidPassword = if (current.isRegistering) {
            isValidRegistrationPassword(current.password)
        } else {
            current.password.isNotBlank()
        }
        // In login mode this is always true; when registering, "  Ana " trims to length 3 and
        // passes, while all spaces trims to 0 and fails.
        val hasValidDisplayName = !current.isRegistering || current.displayName.trim().length in 1..MAX_DISPLAY_NAME_LENGTH
        val hasValidFields = isValidEmail(current.email) && hasValidPassword && hasValidDisplayName
        if (!hasValidFields) {
            _state.update { it.copy(hasValidationError = true) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, hasError = false) }
            // runCatching turns any exception from register or login into hasError.
            val result = runCatching {
                if (current.isRegistering) {
                    repository.register(current.displayName.trim(), current.email, current.password)
                } else {
                    repository.login(current.email, current.password)
                }
            }
            result.onFailure {
                _state.update { state -> state.copy(isLoading = false, hasError = true) }
            }
        }
    }

    private fun isValidEmail(email: String): Boolean {
        // "a@b" passes (one '@' at index 1, with text on both sides); "@b", "a@" and "a@b@c" fail.
        val separator = email.indexOf('@')
        return email.length <= MAX_EMAIL_LENGTH &&
            separator > 0 && separator == email.lastIndexOf('@') && separator < email.lastIndex
    }

    /**
     * "Passw0rd" passes with 8 characters, an uppercase letter, a lowercase letter and a digit;
     * "password1" fails for lack of an uppercase letter.
     */
    private fun isValidRegistrationPassword(password: String): Boolean =
        password.length in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH &&
            password.any(Char::isUpperCase) &&
            password.any(Char::isLowerCase) &&
            password.any(Char::isDigit)

    private companion object {
        const val MIN_PASSWORD_LENGTH = 8
        const val MAX_PASSWORD_LENGTH = 128
        const val MAX_DISPLAY_NAME_LENGTH = 100
        const val MAX_EMAIL_LENGTH = 254
    }
}
