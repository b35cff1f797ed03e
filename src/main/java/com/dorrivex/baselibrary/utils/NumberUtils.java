package com.dorrivex.baselibrary.utils;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Numbers from text.
 */
public class NumberUtils {
      /**
       * A number as NumberFormat.getInstance() writes it (e.g. "77.78"); 0 when the text is no number.
       */
      public static Number parseNumber(String text) {
            try {
                  return NumberFormat.getInstance().parse(text);
            } catch (ParseException e) {
                  return 0;
            }
      }
}
