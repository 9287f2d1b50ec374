package com.zenvitro.app.data.remote

import com.zenvitro.app.data.local.SessionStore
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every API call with the stored access token; TokenAuthenticator takes over when the server
 * answers 401.
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val sessionStore: SessionStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every call, so a token saved by login or by a refresh is used from the next call.
        val accessToken = sessionStore.accessToken()
        // Signed out (login, register), the request goes out unchanged.
        if (accessToken.isNullOrBlank()) return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build(),
        )
    }
}
