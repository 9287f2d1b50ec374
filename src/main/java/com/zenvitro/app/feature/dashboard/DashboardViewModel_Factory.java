/*
 * Creates DashboardViewModel instances from two stored providers, one for a SavedStateHandle and
 * one for a StudyLevelRepository. Each get() call takes one value from each provider and hands
 * both to newInstance, which calls the constructor, so every call returns a new view model. Both
 * create overloads end in the public constructor, and the javax.inject variant first wraps each
 * provider with Providers.asDaggerProvider.
 */
package com.zenvitro.app.feature.dashboard;

import androidx.lifecycle.SavedStateHandle;

import com.zenvitro.app.domain.repository.StudyLevelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StudyLevelRepository> repositoryProvider;

  public DashboardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StudyLevelRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Java evaluates arguments left to right, so the handle provider is queried before the
    // repository provider on every call.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static DashboardViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<StudyLevelRepository> repositoryProvider) {
    return new DashboardViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider));
  }

  public static DashboardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StudyLevelRepository> repositoryProvider) {
    return new DashboardViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static DashboardViewModel newInstance(SavedStateHandle savedStateHandle,
      StudyLevelRepository repository) {
    return new DashboardViewModel(savedStateHandle, repository);
  }
}
