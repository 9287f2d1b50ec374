/*
 * Registers DiagnosticViewModel with Hilt's ViewModel lookup through two map contributions sharing
 * one lazy class key. BindsModule, in the ViewModelComponent, binds DiagnosticViewModel as a
 * ViewModel into the HiltViewModelMap. KeyModule, in the ActivityRetainedComponent, contributes
 * the value true for the same key to the HiltViewModelMap key set.
 */
package com.zenvitro.app.feature.diagnostic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiagnosticViewModel_HiltModules {
  /**
   * Serves only as a container for the nested modules, and the private constructor prevents
   * instances.
   */
  private DiagnosticViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DiagnosticViewModel.class)
    public abstract ViewModel binds(DiagnosticViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DiagnosticViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
