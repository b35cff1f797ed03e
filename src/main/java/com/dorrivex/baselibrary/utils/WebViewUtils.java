package com.dorrivex.baselibrary.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A WebView's share of its screen's lifecycle.
 */
public class WebViewUtils {
      public static void onResume(WebView webView) {
            webView.onResume();
      }

      public static void onPause(WebView webView) {
            webView.onPause();
      }

      /**
       * Detaches the WebView from its screen and frees it.
       */
      public static void onDestroy(WebView webView) {
            if (webView.getParent() instanceof ViewGroup) {
                  ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
      }
}
