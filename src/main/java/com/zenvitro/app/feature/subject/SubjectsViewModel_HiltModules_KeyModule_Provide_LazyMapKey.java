/*
 * Holds the SubjectsViewModel class name as a string, matching the lazy class key of the KeyModule
 * entry.
 */
package com.zenvitro.app.feature.subject;

public final class SubjectsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SubjectsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zenvitro.app.feature.subject.SubjectsViewModel";
}
