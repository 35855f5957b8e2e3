/*
 * Holds the app's own C2D_MESSAGE permission name as a string constant.
 */
package com.zenvotra;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zenvotra.permission.C2D_MESSAGE";
  }
}
