package com.dorrivex.baselibrary.utils;

import android.Manifest;

/**
 * Permission groups the app asks for.
 */
public class PermissionUtils {
      /**
       * Capturing the played sound (Visualizer).
       */
      public static final String[] AUDIO_PERMISSION = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
}
