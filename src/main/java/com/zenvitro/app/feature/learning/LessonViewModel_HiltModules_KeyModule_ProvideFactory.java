/*
 * Exposes the KeyModule key-set value for LessonViewModel as a Factory. get() boxes what provide()
 * returns, and provide() forwards to LessonViewModel_HiltModules.KeyModule.provide().
 */
package com.zenvitro.app.feature.learning;

import dagger.internal.Factory;

public final class LessonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LessonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LessonViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create() call, so the one shared factory is built
   * lazily without explicit locking.
   */
  private static final class InstanceHolder {
    static final LessonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LessonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
