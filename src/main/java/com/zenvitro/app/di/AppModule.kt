/*
 * Builds the app-wide singletons: a lenient JSON codec, the Room database and its DAO, and two
 * OkHttp/Retrofit stacks that share one base URL, read from the studylevel.apiBaseUrl system
 * property when it is set. The RefreshClient stack has only logging and backs RefreshApi, while
 * the unqualified stack adds AuthInterceptor and TokenAuthenticator and backs StudyLevelApi.
 */
package com.zenvitro.app.di

import android.content.Context
import androidx.room.Room
import com.zenvitro.app.BuildConfig
import com.zenvitro.app.data.local.AppDatabase
import com.zenvitro.app.data.local.CacheDao
import com.zenvitro.app.data.remote.AuthInterceptor
import com.zenvitro.app.data.remote.RefreshApi
import com.zenvitro.app.data.remote.StudyLevelApi
import com.zenvitro.app.data.remote.TokenAuthenticator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Both converter factories use this as their content type.
     */
    private val JSON_MEDIA_TYPE = "application/json".toMediaType()

    /**
     * Read at provide time rather than in an initializer, so the application each test builds uses
     * the property set at that moment.
     */
    private fun baseUrl(): String = System.getProperty("studylevel.apiBaseUrl") ?: BuildConfig.API_BASE_URL

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Response fields that the model classes lack are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // Null properties are left out when encoding, and absent nullable fields decode as null.
        explicitNulls = false
    }

    /**
     * A singleton, so every DAO works on the one studylevel.db file.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "studylevel.db",
    ).build()

    @Provides
    fun provideCacheDao(database: AppDatabase): CacheDao = database.cacheDao()

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // BASIC logs only request and response lines, without headers or bodies.
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
    }

    /**
     * The qualifier keeps this client apart from the unqualified one below, since Dagger cannot
     * tell apart two plain OkHttpClient bindings.
     */
    @Provides
    @Singleton
    @RefreshClient
    fun provideRefreshClient(logging: HttpLoggingInterceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(logging)
        .build()

    @Provides
    @Singleton
    fun provideRefreshApi(
        @RefreshClient client: OkHttpClient,
        json: Json,
    ): RefreshApi = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addConverterFactory(json.asConverterFactory(JSON_MEDIA_TYPE))
        .build()
        .create(RefreshApi::class.java)

    /**
     * Interceptors run in the order they are added, so logging sees each request after
     * AuthInterceptor has handled it, and OkHttp calls the authenticator on 401 responses.
     */
    @Provides
    @Singleton
    fun provideApiClient(
        authInterceptor: AuthInterceptor,
        authenticator: TokenAuthenticator,
        logging: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(logging)
        .authenticator(authenticator)
        .build()

    /**
     * The unqualified OkHttpClient here is the authenticated client above, and Retrofit rejects a
     * base URL that does not end in a slash.
     */
    @Provides
    @Singleton
    fun provideApi(client: OkHttpClient, json: Json): StudyLevelApi = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addConverterFactory(json.asConverterFactory(JSON_MEDIA_TYPE))
        .build()
        .create(StudyLevelApi::class.java)
}
