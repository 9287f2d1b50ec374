/*
 * Holds the StudyMapViewModel class name as a string, matching the lazy class key of the KeyModule
 * entry.
 */
package com.zenvitro.app.feature.studymap;

public final class StudyMapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudyMapViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zenvitro.app.feature.studymap.StudyMapViewModel";
}
