/*
 * Handles OkHttp authentication challenges by returning a retried request with a new bearer token,
 * or null to give up. Under a lock, it first reuses a token that another call has already stored.
 * Otherwise it refreshes synchronously, saves the session and retries.
 */
package com.zenvitro.app.data.remote

import com.zenvitro.app.data.local.SessionStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Singleton
class TokenAuthenticator @Inject constructor(
    private val sessionStore: SessionStore,
    private val refreshApi: RefreshApi,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // The first response counts as 1, so a response that came from a retry counts as 2 and
        // stops here. Each request is therefore retried at most once.
        if (responseCount(response) >= MAX_ATTEMPTS) return null

        // Locking this singleton makes concurrent failures wait for one refresh instead of each
        // one spending the refresh token.
        synchronized(this) {
            val latestAccessToken = sessionStore.accessToken()
            val requestAccessToken = response.request.header(AUTHORIZATION)?.removePrefix("Bearer ")
            // The token was already replaced since this request was sent; retry with the stored one.
            if (!latestAccessToken.isNullOrBlank() && latestAccessToken != requestAccessToken) {
                return response.request.newBuilder()
                    .header(AUTHORIZATION, "Bearer $latestAccessToken")
                    .build()
            }

            // With no refresh token, null lets the original failed response reach the caller.
            val refreshToken = sessionStore.refreshToken() ?: return null
            val refreshed = runBlocking {
                runCatching { refreshApi.refresh(RefreshTokenRequestDto(refreshToken)) }.getOrNull()
            }

            // A thrown exception, a non-successful status and a missing body all clear the
            // session.
            val session = refreshed?.takeIf { it.isSuccessful }?.body()
            if (session == null) {
                sessionStore.clear()
                return null
            }

            // The session is saved before the lock is released, so waiting threads take the
            // early-retry branch.
            sessionStore.save(
                accessToken = session.accessToken,
                refreshToken = session.refreshToken,
                accessTokenExpiresAt = session.accessTokenExpiresAt,
                refreshTokenExpiresAt = session.refreshTokenExpiresAt,
            )

            return response.request.newBuilder()
                .header(AUTHORIZATION, "Bearer ${session.accessToken}")
                .build()
        }
    }

    /**
     * Counts the current response plus each priorResponse link. For example, an original 401
     * followed by a retried 401 gives 2.
     */
    private fun responseCount(response: Response): Int {
        var count = 1
        var prior = response.priorResponse
        while (prior != null) {
            count += 1
            prior = prior.priorResponse
        }
        return count
    }

    private companion object {
        const val AUTHORIZATION: String = "Authorization"
        const val MAX_ATTEMPTS: Int = 2
    }
}
