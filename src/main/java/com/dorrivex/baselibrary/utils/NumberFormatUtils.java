package com.dorrivex.baselibrary.utils;

import java.util.Locale;

/**
 * Numbers as they are shown.
 */
public class NumberFormatUtils {
      /**
       * A count in 万 (ten thousands) with one decimal, e.g. 12345 gives "1.2万".
       */
      public static String formatCount(int count) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000f);
      }
}
