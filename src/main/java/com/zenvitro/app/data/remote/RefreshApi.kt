/*
 * Declares a Retrofit endpoint that posts a refresh-token request and yields the wrapped auth
 * response.
 */
package com.zenvitro.app.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Token refresh API.
 * POST /api/v1/auth/refresh
 */
interface RefreshApi {
    /**
     * Returning Response lets callers read the HTTP status and error body instead of getting an
     * exception.
     */
    @POST("api/v1/auth/refresh")
    suspend fun refresh(@Body request: RefreshTokenRequestDto): Response<AuthResponseDto>
}
