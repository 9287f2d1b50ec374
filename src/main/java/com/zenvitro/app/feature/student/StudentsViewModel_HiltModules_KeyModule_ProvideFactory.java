/*
 * Exposes the KeyModule value as a Dagger factory. get and provide both return whatever
 * KeyModule.provide() returns, which is true. create always returns the one shared instance kept
 * in InstanceHolder.
 */
package com.zenvitro.app.feature.student;

import dagger.internal.Factory;

public final class StudentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class on its first use, so the single instance is created on
   * the first create call.
   */
  private static final class InstanceHolder {
    static final StudentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
