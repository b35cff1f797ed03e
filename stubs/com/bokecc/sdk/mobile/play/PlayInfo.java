/* Stand-in for the CC video SDK's PlayInfo: set once a media source is set; the app reads none of
 * its fields. */
package com.bokecc.sdk.mobile.play;

public class PlayInfo {
}
