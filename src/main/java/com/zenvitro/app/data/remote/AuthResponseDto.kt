package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Register, login and refresh all answer with this body; the tokens are stored, never mapped into
 * the domain session.
 */
@Serializable
data class AuthResponseDto(
    val guardianId: String,
    val displayName: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpiresAt: String,
    val refreshTokenExpiresAt: String,
)
