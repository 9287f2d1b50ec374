package com.zenvitro.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of StudyLevelApplication, named in @HiltAndroidApp since no Gradle plugin swaps it in;
 * it builds the singleton component and injects the application.
 */
public abstract class Hilt_StudyLevelApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Keeps injection to once per application object, however often hiltInternalInject is called.
   */
  private boolean injected = false;

  // The component is built on first use, from the application itself as its context.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerStudyLevelApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_StudyLevelApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the subclass's fields are already set when its own
    // onCreate continues after calling super.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // StudyLevelApplication extends Hilt_StudyLevelApplication
      ((StudyLevelApplication_GeneratedInjector) generatedComponent()).injectStudyLevelApplication(UnsafeCasts.<StudyLevelApplication>unsafeCast(this));
    }
  }
}
