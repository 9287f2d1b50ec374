package com.zenvitro.app.di;

import android.content.Context;

import com.zenvitro.app.data.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Dagger factory for the AppDatabase built by AppModule.provideDatabase from the application
 * context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  // The context is fetched on every get, not when the factory is built.
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get builds a new database object; the singleton scope around this factory keeps one.
    return provideDatabase(contextProvider.get());
  }

  // Wraps a javax.inject provider, so callers can pass either provider type.
  public static AppModule_ProvideDatabaseFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseFactory(Providers.asDaggerProvider(contextProvider));
  }

  // Plain construction; each call returns a new factory over the same provider.
  public static AppModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseFactory(contextProvider);
  }

  // A null database from the module throws here.
  public static AppDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(context));
  }
}
