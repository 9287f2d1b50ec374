package com.zenvitro.app.feature.auth

/** What the sign-in form shows. */
data class AuthUiState(
    val isRegistering: Boolean = false,
    val displayName: String = "",
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val hasValidationError: Boolean = false,
)
