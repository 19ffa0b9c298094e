/*
 * Null-tolerant helpers for strings, objects and collections, where null counts as empty and
 * nullToEmpty turns a null string into an empty one.
 */
package com.evlalor.jony.utils;

import java.util.Collection;

public class ObjUtil {

  public static boolean isEmpty(String obj) {
    return (obj == null || obj.isEmpty());
  }

  public static boolean isNull(Object obj) {
    return (obj == null);
  }

  public static boolean isEmpty(Collection obj) {
    return obj == null || obj.isEmpty();
  }

  public static String nullToEmpty(String str) {
    return str == null ? "" : str;
  }

}
