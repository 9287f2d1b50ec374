/*
 * Holds the LessonViewModel class name string that keys the BindsModule map entry.
 */
package com.zenvitro.app.feature.learning;

public final class LessonViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenvitro.app.feature.learning.LessonViewModel";

  static LessonViewModel keepFieldType;
}
