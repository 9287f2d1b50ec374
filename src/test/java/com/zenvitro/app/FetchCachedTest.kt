/*
 * Builds the repository from AppModule's providers over an in-memory Room cache and drives
 * grades() through three outcomes: a live answer, an HTTP failure once both tokens are unusable,
 * and an I/O failure once the API is shut down. The cached row must come back only in the last
 * case, and a call that never succeeded has no row to fall back to.
 */
package com.zenvitro.app

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zenvitro.app.data.local.AppDatabase
import com.zenvitro.app.data.local.SessionStore
import com.zenvitro.app.data.remote.AuthInterceptor
import com.zenvitro.app.data.remote.TokenAuthenticator
import com.zenvitro.app.data.repository.StudyLevelRepositoryImpl
import com.zenvitro.app.di.AppModule
import com.zenvitro.app.domain.model.DataResult
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Guards the cache fallback: only an I/O error reads the cached row, and with none the error stays. */
@RunWith(RobolectricTestRunner::class)
class FetchCachedTest {
    @get:Rule
    val standIns = StandIns()

    @Test
    fun fallsBackToTheCachedRowOnlyOnIOErrors(): Unit = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val store = SessionStore(context)
        val json = AppModule.provideJson()
        val authenticator = TokenAuthenticator(store, AppModule.provideRefreshApi(OkHttpClient(), json))
        val client = AppModule.provideApiClient(AuthInterceptor(store), authenticator, HttpLoggingInterceptor())
        // In memory, so the cache starts empty on each run and the first grades() must come from
        // the network.
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val repository = StudyLevelRepositoryImpl(AppModule.provideApi(client, json), database.cacheDao(), store, json)
        repository.register("Ana", "ana@example.com", "Segura123")
        val live = repository.grades()
        assertFalse(live.isFromCache)

        standIns.api.expireAccessToken("ana@example.com")
        standIns.api.revokeRefreshToken("ana@example.com")
        // An HTTP error must reach the caller rather than read the row the live call left.
        assertTrue(runCatching { repository.grades() }.exceptionOrNull() is HttpException)

        standIns.api.shutdown()
        assertEquals(DataResult(live.value, isFromCache = true), repository.grades())
        // studyMap never succeeded, so no row exists and the IOException reaches the caller.
        assertTrue(runCatching { repository.studyMap("s", "m") }.exceptionOrNull() is IOException)
    }
}
