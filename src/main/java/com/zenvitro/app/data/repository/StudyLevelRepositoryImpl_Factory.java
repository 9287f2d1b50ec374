/*
 * Dagger factory for StudyLevelRepositoryImpl, wired from four dependencies: the StudyLevelApi,
 * the CacheDao, the SessionStore and a kotlinx Json instance. Each get resolves all four providers
 * and forwards them through newInstance, and the static newInstance also lets callers build the
 * repository directly from ready values. The javax.inject create overload wraps each provider with
 * Providers.asDaggerProvider before reaching the same constructor.
 */
package com.zenvitro.app.data.repository;

import com.zenvitro.app.data.local.CacheDao;
import com.zenvitro.app.data.local.SessionStore;
import com.zenvitro.app.data.remote.StudyLevelApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StudyLevelRepositoryImpl_Factory implements Factory<StudyLevelRepositoryImpl> {
  private final Provider<StudyLevelApi> apiProvider;

  private final Provider<CacheDao> cacheDaoProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Json> jsonProvider;

  public StudyLevelRepositoryImpl_Factory(Provider<StudyLevelApi> apiProvider,
      Provider<CacheDao> cacheDaoProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.cacheDaoProvider = cacheDaoProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public StudyLevelRepositoryImpl get() {
    // Providers are resolved in constructor parameter order on every call. A provider that throws
    // stops construction before the repository exists, and this factory caches none of the values.
    return newInstance(apiProvider.get(), cacheDaoProvider.get(), sessionStoreProvider.get(), jsonProvider.get());
  }

  public static StudyLevelRepositoryImpl_Factory create(
      javax.inject.Provider<StudyLevelApi> apiProvider,
      javax.inject.Provider<CacheDao> cacheDaoProvider,
      javax.inject.Provider<SessionStore> sessionStoreProvider,
      javax.inject.Provider<Json> jsonProvider) {
    return new StudyLevelRepositoryImpl_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(cacheDaoProvider), Providers.asDaggerProvider(sessionStoreProvider), Providers.asDaggerProvider(jsonProvider));
  }

  public static StudyLevelRepositoryImpl_Factory create(Provider<StudyLevelApi> apiProvider,
      Provider<CacheDao> cacheDaoProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Json> jsonProvider) {
    return new StudyLevelRepositoryImpl_Factory(apiProvider, cacheDaoProvider, sessionStoreProvider, jsonProvider);
  }

  // Argument order must match the repository constructor; the four types are distinct, so a
  // swapped argument fails to compile rather than miswiring silently.
  public static StudyLevelRepositoryImpl newInstance(StudyLevelApi api, CacheDao cacheDao,
      SessionStore sessionStore, Json json) {
    return new StudyLevelRepositoryImpl(api, cacheDao, sessionStore, json);
  }
}
