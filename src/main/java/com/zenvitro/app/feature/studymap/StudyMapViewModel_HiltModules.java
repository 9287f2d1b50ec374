/*
 * Registers StudyMapViewModel with Hilt's view-model lookup through two map contributions that
 * share one lazy class key. BindsModule is installed in ViewModelComponent and maps that key to
 * the view model as a ViewModel. KeyModule is installed in ActivityRetainedComponent and puts true
 * under the same key in the HiltViewModelMap.KeySet map.
 */
package com.zenvitro.app.feature.studymap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudyMapViewModel_HiltModules {
  private StudyMapViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(StudyMapViewModel.class)
    public abstract ViewModel binds(StudyMapViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(StudyMapViewModel.class)
    public static boolean provide() {
      // Every entry in this map holds true, so the key is what distinguishes the entries.
      return true;
    }
  }
}
