/*
 * Supplies the StudyLevelApi that AppModule.provideApi builds from an OkHttpClient and a Json
 * instance. get resolves both providers and delegates through the static provideApi, which calls
 * the AppModule singleton object and refuses a null result.
 */
package com.zenvitro.app.di;

import com.zenvitro.app.data.remote.StudyLevelApi;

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
public final class AppModule_ProvideApiFactory implements Factory<StudyLevelApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_ProvideApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public StudyLevelApi get() {
    // The client provider is resolved first, then the Json provider. This factory keeps no
    // instance, so any sharing of the api has to come from the component that owns it.
    return provideApi(clientProvider.get(), jsonProvider.get());
  }

  public static AppModule_ProvideApiFactory create(
      javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<Json> jsonProvider) {
    return new AppModule_ProvideApiFactory(Providers.asDaggerProvider(clientProvider), Providers.asDaggerProvider(jsonProvider));
  }

  public static AppModule_ProvideApiFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    return new AppModule_ProvideApiFactory(clientProvider, jsonProvider);
  }

  public static StudyLevelApi provideApi(OkHttpClient client, Json json) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApi(client, json));
  }
}
