/*
 * Holds the StudentsViewModel class name as a string, matching the lazy class key of the KeyModule
 * entry.
 */
package com.zenvitro.app.feature.student;

public final class StudentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudentsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zenvitro.app.feature.student.StudentsViewModel";
}
