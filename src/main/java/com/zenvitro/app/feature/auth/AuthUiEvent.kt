package com.zenvitro.app.feature.auth

/**
 * Everything the sign-in form can send; field events carry the raw text and the view model
 * decides what to trim.
 */
sealed interface AuthUiEvent {
    data class EmailChanged(val value: String) : AuthUiEvent
    data class DisplayNameChanged(val value: String) : AuthUiEvent
    data class PasswordChanged(val value: String) : AuthUiEvent
    /**
     * ToggleMode and Submit carry nothing, because the fields are already in the view model's
     * state.
     */
    data object ToggleMode : AuthUiEvent
    data object Submit : AuthUiEvent
}
