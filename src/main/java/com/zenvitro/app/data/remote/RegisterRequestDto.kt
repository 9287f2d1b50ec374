package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Property names become the JSON keys of the sign-up body.
 */
@Serializable
data class RegisterRequestDto(
    val displayName: String,
    val email: String,
    val password: String,
)
