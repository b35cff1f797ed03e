/* Stand-in for the CC video SDK's HttpUtil: its log level (DETAIL logs each media address). */
package com.bokecc.sdk.mobile.util;

public class HttpUtil {
    public enum HttpLogLevel {
        GENERAL, DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;
}
