package com.zenvitro.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Dagger factory for the Json instance from AppModule.provideJson, which needs no dependencies.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideJsonFactory implements Factory<Json> {
  // Each get asks the module again; whether callers share one Json depends on the module or on a
  // scope around this factory.
  @Override
  public Json get() {
    return provideJson();
  }

  // The factory holds no state, so every caller shares one instance.
  public static AppModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null return from the module method throws here.
  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJson());
  }

  // Loaded only when create is first called, so the shared factory is built lazily without a lock.
  private static final class InstanceHolder {
    static final AppModule_ProvideJsonFactory INSTANCE = new AppModule_ProvideJsonFactory();
  }
}
