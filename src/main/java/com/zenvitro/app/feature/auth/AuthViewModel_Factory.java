/*
 * Builds AuthViewModel instances from a stored provider of StudyLevelRepository. Each get() call
 * asks that provider for a repository and passes it to newInstance, which calls the constructor,
 * so each call returns a new view model. Both create overloads end in the public constructor, and
 * the javax.inject overload first wraps its provider with Providers.asDaggerProvider.
 */
package com.zenvitro.app.feature.auth;

import com.zenvitro.app.domain.repository.StudyLevelRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<StudyLevelRepository> repositoryProvider;

  public AuthViewModel_Factory(Provider<StudyLevelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AuthViewModel_Factory create(
      javax.inject.Provider<StudyLevelRepository> repositoryProvider) {
    return new AuthViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static AuthViewModel_Factory create(Provider<StudyLevelRepository> repositoryProvider) {
    return new AuthViewModel_Factory(repositoryProvider);
  }

  public static AuthViewModel newInstance(StudyLevelRepository repository) {
    return new AuthViewModel(repository);
  }
}
