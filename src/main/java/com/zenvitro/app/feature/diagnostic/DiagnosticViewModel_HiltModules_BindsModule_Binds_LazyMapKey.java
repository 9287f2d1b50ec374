/*
 * Holds the DiagnosticViewModel class name string that keys the BindsModule map entry.
 */
package com.zenvitro.app.feature.diagnostic;

public final class DiagnosticViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenvitro.app.feature.diagnostic.DiagnosticViewModel";

  static DiagnosticViewModel keepFieldType;
}
