/*
 * Builds StudentsViewModel instances for Dagger. get pulls a StudyLevelRepository from the stored
 * provider and passes it to newInstance, which calls the constructor. The two create overloads
 * differ only in the provider type they accept, and the javax.inject one wraps its argument with
 * Providers.asDaggerProvider first.
 */
package com.zenvitro.app.feature.student;

import com.zenvitro.app.domain.repository.StudyLevelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentsViewModel_Factory implements Factory<StudentsViewModel> {
  private final Provider<StudyLevelRepository> repositoryProvider;

  public StudentsViewModel_Factory(Provider<StudyLevelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StudentsViewModel get() {
    // The provider is queried on every call and a new view model is built each time, so this class
    // caches nothing.
    return newInstance(repositoryProvider.get());
  }

  public static StudentsViewModel_Factory create(
      javax.inject.Provider<StudyLevelRepository> repositoryProvider) {
    return new StudentsViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static StudentsViewModel_Factory create(
      Provider<StudyLevelRepository> repositoryProvider) {
    return new StudentsViewModel_Factory(repositoryProvider);
  }

  public static StudentsViewModel newInstance(StudyLevelRepository repository) {
    return new StudentsViewModel(repository);
  }
}
