/*
 * Holds the package's custom JPush message permission name as a constant.
 */
package com.study.talkcompute;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.study.talkcompute.permission.JPUSH_MESSAGE";
  }
}
