/* Stand-in for the CC video SDK's OnPlayModeListener. */
package com.bokecc.sdk.mobile.play;

public interface OnPlayModeListener {
    void onPlayMode(MediaMode mediaMode);
}
