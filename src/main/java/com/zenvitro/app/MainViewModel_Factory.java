/*
 * Builds MainViewModel instances for Dagger. get pulls a StudyLevelRepository from the stored
 * provider on every call and passes it to the constructor, so each call yields a new view model
 * and nothing is cached here.
 */
package com.zenvitro.app;

import com.zenvitro.app.domain.repository.StudyLevelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<StudyLevelRepository> repositoryProvider;

  public MainViewModel_Factory(Provider<StudyLevelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Accepts the javax.inject provider type and wraps it with Providers.asDaggerProvider, so both
   * provider kinds reach the same constructor.
   */
  public static MainViewModel_Factory create(
      javax.inject.Provider<StudyLevelRepository> repositoryProvider) {
    return new MainViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static MainViewModel_Factory create(Provider<StudyLevelRepository> repositoryProvider) {
    return new MainViewModel_Factory(repositoryProvider);
  }

  public static MainViewModel newInstance(StudyLevelRepository repository) {
    return new MainViewModel(repository);
  }
}
