/*
 * Holds the AuthViewModel class name string that keys the KeyModule key-set entry.
 */
package com.zenvitro.app.feature.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenvitro.app.feature.auth.AuthViewModel";

  static AuthViewModel keepFieldType;
}
