/*
 * Supplies the RefreshApi that AppModule.provideRefreshApi builds from an OkHttpClient and a Json
 * instance; TokenAuthenticator_Factory takes this type as one of its inputs. get resolves both
 * providers per call and delegates through the static provideRefreshApi, which calls the AppModule
 * singleton and rejects a null result.
 */
package com.zenvitro.app.di;

import com.zenvitro.app.data.remote.RefreshApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideRefreshApiFactory implements Factory<RefreshApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_ProvideRefreshApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public RefreshApi get() {
    return provideRefreshApi(clientProvider.get(), jsonProvider.get());
  }

  // Accepts javax.inject providers and adapts each one with Providers.asDaggerProvider, so both
  // create overloads yield a factory holding Dagger providers.
  public static AppModule_ProvideRefreshApiFactory create(
      javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<Json> jsonProvider) {
    return new AppModule_ProvideRefreshApiFactory(Providers.asDaggerProvider(clientProvider), Providers.asDaggerProvider(jsonProvider));
  }

  public static AppModule_ProvideRefreshApiFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    return new AppModule_ProvideRefreshApiFactory(clientProvider, jsonProvider);
  }

  public static RefreshApi provideRefreshApi(OkHttpClient client, Json json) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRefreshApi(client, json));
  }
}
