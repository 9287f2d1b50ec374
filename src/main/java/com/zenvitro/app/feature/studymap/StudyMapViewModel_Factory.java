/*
 * Builds StudyMapViewModel instances for Dagger from two stored providers, one for a
 * SavedStateHandle and one for a StudyLevelRepository. get asks each provider once per call, the
 * handle first, and passes both to newInstance, which runs the constructor with the arguments in
 * that order. The javax.inject create overload wraps each provider separately with
 * Providers.asDaggerProvider, while the other overload stores them as given.
 */
package com.zenvitro.app.feature.studymap;

import androidx.lifecycle.SavedStateHandle;

import com.zenvitro.app.domain.repository.StudyLevelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudyMapViewModel_Factory implements Factory<StudyMapViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StudyLevelRepository> repositoryProvider;

  public StudyMapViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StudyLevelRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StudyMapViewModel get() {
    // A new view model is built on every call, and each provider is read again, so nothing is
    // cached here.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static StudyMapViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<StudyLevelRepository> repositoryProvider) {
    return new StudyMapViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider));
  }

  public static StudyMapViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StudyLevelRepository> repositoryProvider) {
    return new StudyMapViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static StudyMapViewModel newInstance(SavedStateHandle savedStateHandle,
      StudyLevelRepository repository) {
    // The argument order must match the view model constructor: the handle first, then the
    // repository.
    return new StudyMapViewModel(savedStateHandle, repository);
  }
}
