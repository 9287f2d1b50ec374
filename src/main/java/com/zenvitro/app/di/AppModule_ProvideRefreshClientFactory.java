/*
 * Supplies an OkHttpClient built by AppModule.provideRefreshClient from a single
 * HttpLoggingInterceptor. Unlike the client from AppModule_ProvideApiClientFactory, it takes no
 * AuthInterceptor or TokenAuthenticator among its inputs. get resolves the logging provider and
 * delegates through the static provideRefreshClient.
 */
package com.zenvitro.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideRefreshClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public AppModule_ProvideRefreshClientFactory(
      Provider<HttpLoggingInterceptor> loggingProvider) {
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideRefreshClient(loggingProvider.get());
  }

  public static AppModule_ProvideRefreshClientFactory create(
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider) {
    return new AppModule_ProvideRefreshClientFactory(Providers.asDaggerProvider(loggingProvider));
  }

  public static AppModule_ProvideRefreshClientFactory create(
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new AppModule_ProvideRefreshClientFactory(loggingProvider);
  }

  public static OkHttpClient provideRefreshClient(HttpLoggingInterceptor logging) {
    // A null client from the module fails here with a NullPointerException rather than reaching
    // the code that injects it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRefreshClient(logging));
  }
}
