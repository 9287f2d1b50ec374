/*
 * Drives TokenAuthenticator through its retry decisions with a fake RefreshApi that returns
 * whatever the answer field holds and records the refresh token it was sent. Each test starts from
 * a session saved with access token "old" and refresh token "r1", and hands the authenticator a
 * 401 whose request carried "Bearer old"; sentRefreshToken staying null proves no refresh call was
 * made.
 */
package com.zenvitro.app

import androidx.test.core.app.ApplicationProvider
import com.zenvitro.app.data.local.SessionStore
import com.zenvitro.app.data.remote.AuthResponseDto
import com.zenvitro.app.data.remote.RefreshApi
import com.zenvitro.app.data.remote.RefreshTokenRequestDto
import com.zenvitro.app.data.remote.TokenAuthenticator
import com.zenvitro.stubs.AndroidKeyStoreStandIn
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guards the authenticator's branches: give up, reuse a newer token, refused refresh, rotated tokens. */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {
    private lateinit var store: SessionStore
    private var sentRefreshToken: String? = null
    /**
     * Defaults to a refused refresh (HTTP 401), which a test replaces before its first
     * authenticate call.
     */
    private var answer: retrofit2.Response<AuthResponseDto> = retrofit2.Response.error(401, "".toResponseBody())
    private val authenticator by lazy {
        TokenAuthenticator(store, object : RefreshApi {
            override suspend fun refresh(request: RefreshTokenRequestDto) = answer.also { sentRefreshToken = request.refreshToken }
        })
    }

    @Before
    fun signIn() {
        AndroidKeyStoreStandIn.install()
        store = SessionStore(ApplicationProvider.getApplicationContext())
        store.save("old", "r1", "a", "b")
    }

    /**
     * Passing a prior response makes this 401 a retry of an earlier one.
     */
    private fun unauthorized(prior: Response? = null) = Response.Builder()
        .request(Request.Builder().url("http://localhost/").header("Authorization", "Bearer old").build())
        .protocol(Protocol.HTTP_1_1).code(401).message("").priorResponse(prior).build()

    private fun retriedToken() = authenticator.authenticate(null, unauthorized())?.header("Authorization")

    @Test
    fun givesUpOnTheSecondAttemptAndReusesATokenAlreadyReplaced() {
        // Saving "new" makes the stored token differ from the "Bearer old" that failed, so the
        // authenticator reuses it without a refresh.
        store.save("new", "r1", "a", "b")
        assertNull(authenticator.authenticate(null, unauthorized(unauthorized())))
        assertEquals("Bearer new", retriedToken())
        assertNull(sentRefreshToken)
    }

    @Test
    fun refusedRefreshClearsTheSession() {
        assertNull(retriedToken())
        assertEquals("r1", sentRefreshToken)
        assertNull(store.refreshToken())
        assertFalse(store.isAuthenticated.value)
    }

    @Test
    fun refreshSavesTheRotatedTokensAndRetriesWithTheNewOne() {
        answer = retrofit2.Response.success(AuthResponseDto("g", "Ana", "new", "r2", "a", "b"))
        assertEquals("Bearer new", retriedToken())
        assertEquals("r1", sentRefreshToken)
        assertEquals("new" to "r2", store.accessToken() to store.refreshToken())
    }
}
