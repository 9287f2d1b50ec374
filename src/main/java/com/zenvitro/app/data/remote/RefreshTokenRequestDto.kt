package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only the refresh token is sent; the expired access token is not needed to renew the session.
 */
@Serializable
data class RefreshTokenRequestDto(
    val refreshToken: String,
)
