/*
 * Dagger factory that builds a TokenAuthenticator from a SessionStore and a RefreshApi. get pulls
 * one value from each provider per call and passes them to newInstance, so whether instances are
 * shared depends on the providers handed in. The two create overloads differ only in that one
 * accepts javax.inject providers and adapts them with Providers.asDaggerProvider.
 */
package com.zenvitro.app.data.remote;

import com.zenvitro.app.data.local.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<RefreshApi> refreshApiProvider;

  public TokenAuthenticator_Factory(Provider<SessionStore> sessionStoreProvider,
      Provider<RefreshApi> refreshApiProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.refreshApiProvider = refreshApiProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Providers are queried at call time, not at construction, so building the factory never
    // triggers creation of its dependencies.
    return newInstance(sessionStoreProvider.get(), refreshApiProvider.get());
  }

  public static TokenAuthenticator_Factory create(
      javax.inject.Provider<SessionStore> sessionStoreProvider,
      javax.inject.Provider<RefreshApi> refreshApiProvider) {
    return new TokenAuthenticator_Factory(Providers.asDaggerProvider(sessionStoreProvider), Providers.asDaggerProvider(refreshApiProvider));
  }

  public static TokenAuthenticator_Factory create(Provider<SessionStore> sessionStoreProvider,
      Provider<RefreshApi> refreshApiProvider) {
    return new TokenAuthenticator_Factory(sessionStoreProvider, refreshApiProvider);
  }

  public static TokenAuthenticator newInstance(SessionStore sessionStore, RefreshApi refreshApi) {
    return new TokenAuthenticator(sessionStore, refreshApi);
  }
}
