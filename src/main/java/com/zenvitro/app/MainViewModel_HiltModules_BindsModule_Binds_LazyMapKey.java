/*
 * Holds MainViewModel's class name as the string key for BindsModule's entry.
 */
package com.zenvitro.app;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenvitro.app.MainViewModel";

  static MainViewModel keepFieldType;
}
