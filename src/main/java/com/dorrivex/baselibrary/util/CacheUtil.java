/*
 * Sums the file sizes under the internal and external cache directories recursively for display,
 * and deletes what they contain.
 */
package com.dorrivex.baselibrary.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache: its internal and external cache directories.
 */
public class CacheUtil {
      /**
       * Their size in k below 1 M, then in M or G, e.g. "0k", "12.5k", "3.07M".
       */
      public static String getCacheSize(Context context) {
            // getExternalCacheDir can be null, and size then counts it as 0. For example, 12800
            // bytes is 12.5 kb, which gives "12.5k".
            double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
            DecimalFormat format = new DecimalFormat("0.##");
            if (kb < 1024) {
                  return format.format(kb) + "k";
            }
            if (kb < 1024 * 1024) {
                  return format.format(kb / 1024) + "M";
            }
            return format.format(kb / 1024 / 1024) + "G";
      }

      /**
       * Deletes everything in both directories.
       */
      public static void clearCache(Context context) {
            delete(context.getCacheDir());
            delete(context.getExternalCacheDir());
      }

      private static long size(File dir) {
            long size = 0;
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                  for (File file : files) {
                        // Subdirectories are added by recursion; only plain files contribute their
                        // length.
                        size += file.isDirectory() ? size(file) : file.length();
                  }
            }
            return size;
      }

      private static void delete(File dir) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                  for (File file : files) {
                        // A directory's contents are removed before the directory itself, since a
                        // non-empty directory cannot be deleted. The two top directories remain.
                        delete(file);
                        file.delete();
                  }
            }
      }
}
