/*
 * Supplies the CacheDao by asking AppModule.provideCacheDao for it from the AppDatabase, so
 * getting the DAO first requires the database. get resolves the database provider on every call
 * and delegates through the static provideCacheDao.
 */
package com.zenvitro.app.di;

import com.zenvitro.app.data.local.AppDatabase;
import com.zenvitro.app.data.local.CacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideCacheDaoFactory implements Factory<CacheDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideCacheDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CacheDao get() {
    return provideCacheDao(databaseProvider.get());
  }

  public static AppModule_ProvideCacheDaoFactory create(
      javax.inject.Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideCacheDaoFactory(Providers.asDaggerProvider(databaseProvider));
  }

  public static AppModule_ProvideCacheDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideCacheDaoFactory(databaseProvider);
  }

  public static CacheDao provideCacheDao(AppDatabase database) {
    // A null DAO from the module becomes a NullPointerException here instead of being passed on to
    // its consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCacheDao(database));
  }
}
