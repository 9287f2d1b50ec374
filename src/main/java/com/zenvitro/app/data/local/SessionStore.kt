/*
 * Stores the session's access and refresh tokens and their expiry strings in encrypted shared
 * preferences, and publishes as a StateFlow whether a non-blank access token exists. save writes
 * all four values and then sets the flow true; clear wipes the file and sets it false. The token
 * accessors read preferences on every call rather than keeping a copy.
 */
package com.zenvitro.app.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class SessionStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()
    @Suppress("DEPRECATION")
    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        FILE_NAME,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * Seeded from storage when constructed, so a token kept from an earlier run starts signed in;
     * a null or blank token starts signed out.
     */
    private val _isAuthenticated = MutableStateFlow(!accessToken().isNullOrBlank())
    val isAuthenticated: StateFlow<Boolean> = _isAuthenticated.asStateFlow()

    /**
     * save and clear both lock this instance, so neither can interleave its write and flag update
     * with the other's.
     */
    @Synchronized
    fun save(
        accessToken: String,
        refreshToken: String,
        accessTokenExpiresAt: String,
        refreshTokenExpiresAt: String,
    ) {
        preferences.edit {
            putString(ACCESS_TOKEN, accessToken)
            putString(REFRESH_TOKEN, refreshToken)
            putString(ACCESS_EXPIRES_AT, accessTokenExpiresAt)
            putString(REFRESH_EXPIRES_AT, refreshTokenExpiresAt)
        }
        // Set after the edit so anyone reacting to true can already read the new tokens.
        _isAuthenticated.value = true
    }

    fun accessToken(): String? = preferences.getString(ACCESS_TOKEN, null)

    fun refreshToken(): String? = preferences.getString(REFRESH_TOKEN, null)

    @Synchronized
    fun clear() {
        preferences.edit { clear() }
        _isAuthenticated.value = false
    }

    private companion object {
        const val FILE_NAME = "studylevel_secure_session"
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val ACCESS_EXPIRES_AT = "access_expires_at"
        const val REFRESH_EXPIRES_AT = "refresh_expires_at"
    }
}
