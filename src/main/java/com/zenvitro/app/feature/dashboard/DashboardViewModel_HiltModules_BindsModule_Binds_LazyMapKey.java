/*
 * Holds the DashboardViewModel class name string that keys the BindsModule map entry.
 */
package com.zenvitro.app.feature.dashboard;

public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenvitro.app.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
