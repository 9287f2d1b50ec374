/*
 * Holds MainViewModel's class name as the string key for KeyModule's entry.
 */
package com.zenvitro.app;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenvitro.app.MainViewModel";

  static MainViewModel keepFieldType;
}
