package com.zenvitro.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory for the HttpLoggingInterceptor from AppModule.provideLoggingInterceptor, shared
 * by both OkHttp clients.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    // Each get calls the module again; one shared interceptor across both clients depends on the
    // module or a scope around this factory.
    return provideLoggingInterceptor();
  }

  // The factory holds no state, so every caller shares one instance.
  public static AppModule_ProvideLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null interceptor from the module throws here.
  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLoggingInterceptor());
  }

  // Class initialisation builds this instance once, on the first create, with no explicit locking.
  private static final class InstanceHolder {
    static final AppModule_ProvideLoggingInterceptorFactory INSTANCE = new AppModule_ProvideLoggingInterceptorFactory();
  }
}
