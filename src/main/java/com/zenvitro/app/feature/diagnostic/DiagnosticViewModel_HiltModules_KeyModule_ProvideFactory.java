/*
 * Exposes the KeyModule key-set value for DiagnosticViewModel as a Factory. get() boxes what
 * provide() returns, and provide() forwards to
 * DiagnosticViewModel_HiltModules.KeyModule.provide().
 */
package com.zenvitro.app.feature.diagnostic;

import dagger.internal.Factory;

public final class DiagnosticViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiagnosticViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiagnosticViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create() call, so the single shared factory is built
   * lazily without explicit locking.
   */
  private static final class InstanceHolder {
    static final DiagnosticViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiagnosticViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
