/*
 * The signed-in guardian's identity and access-token expiry, kept as an unparsed string.
 */
package com.zenvitro.app.domain.model

data class AuthSession(
    val guardianId: String,
    val displayName: String,
    val accessTokenExpiresAt: String,
)
