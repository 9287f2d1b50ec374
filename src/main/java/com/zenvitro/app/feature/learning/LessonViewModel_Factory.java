/*
 * Creates LessonViewModel instances from two stored providers, one for a SavedStateHandle and one
 * for a StudyLevelRepository. Every get() call draws one value from each provider and passes both
 * to newInstance, which calls the constructor, so each call returns a new view model. Both create
 * overloads end in the public constructor, and the javax.inject variant first wraps each provider
 * with Providers.asDaggerProvider.
 */
package com.zenvitro.app.feature.learning;

import androidx.lifecycle.SavedStateHandle;

import com.zenvitro.app.domain.repository.StudyLevelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LessonViewModel_Factory implements Factory<LessonViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StudyLevelRepository> repositoryProvider;

  public LessonViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StudyLevelRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LessonViewModel get() {
    // Arguments are evaluated left to right, so the handle provider is queried before the
    // repository provider.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static LessonViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<StudyLevelRepository> repositoryProvider) {
    return new LessonViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider));
  }

  public static LessonViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StudyLevelRepository> repositoryProvider) {
    return new LessonViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static LessonViewModel newInstance(SavedStateHandle savedStateHandle,
      StudyLevelRepository repository) {
    return new LessonViewModel(savedStateHandle, repository);
  }
}
