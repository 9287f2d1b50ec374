/*
 * A Dagger qualifier that separates the refresh OkHttpClient from the unqualified one.
 */
package com.zenvitro.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RefreshClient
