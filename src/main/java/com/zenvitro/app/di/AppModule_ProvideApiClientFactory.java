/*
 * Supplies the OkHttpClient that AppModule.provideApiClient builds from an AuthInterceptor, a
 * TokenAuthenticator and an HttpLoggingInterceptor. get resolves the three providers and passes
 * them to the static provideApiClient. provideApiClient delegates to the AppModule singleton
 * object and rejects a null result. The create overloads accept either Dagger or javax.inject
 * providers and adapt the latter with Providers.asDaggerProvider.
 */
package com.zenvitro.app.di;

import com.zenvitro.app.data.remote.AuthInterceptor;
import com.zenvitro.app.data.remote.TokenAuthenticator;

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
public final class AppModule_ProvideApiClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenAuthenticator> authenticatorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public AppModule_ProvideApiClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three dependencies are obtained on each call, so a client holds whatever interceptor and
    // authenticator instances their providers return at that moment; this factory stores no client
    // of its own.
    return provideApiClient(authInterceptorProvider.get(), authenticatorProvider.get(), loggingProvider.get());
  }

  public static AppModule_ProvideApiClientFactory create(
      javax.inject.Provider<AuthInterceptor> authInterceptorProvider,
      javax.inject.Provider<TokenAuthenticator> authenticatorProvider,
      javax.inject.Provider<HttpLoggingInterceptor> loggingProvider) {
    return new AppModule_ProvideApiClientFactory(Providers.asDaggerProvider(authInterceptorProvider), Providers.asDaggerProvider(authenticatorProvider), Providers.asDaggerProvider(loggingProvider));
  }

  public static AppModule_ProvideApiClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new AppModule_ProvideApiClientFactory(authInterceptorProvider, authenticatorProvider, loggingProvider);
  }

  public static OkHttpClient provideApiClient(AuthInterceptor authInterceptor,
      TokenAuthenticator authenticator, HttpLoggingInterceptor logging) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // missing client fails at injection time instead of at the first request.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiClient(authInterceptor, authenticator, logging));
  }
}
