/*
 * Holds one permission name constant, a string under the app's package.
 */
package com.fenbenia.gsa;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.fenbenia.gsa.permission.KW_SDK_BROADCAST";
  }
}
