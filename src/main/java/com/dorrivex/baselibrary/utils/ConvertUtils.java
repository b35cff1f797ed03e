package com.dorrivex.baselibrary.utils;

/**
 * Conversions of values that come as text.
 */
public class ConvertUtils {
      /**
       * The whole number the text holds (surrounding spaces allowed), or 0 when it holds none.
       */
      public static int toInt(String text) {
            try {
                  return Integer.parseInt(text.trim());
            } catch (NumberFormatException | NullPointerException e) {
                  return 0;
            }
      }
}
