/* Stand-in for the CC video SDK's OnDreamWinErrorListener: errors of the SDK itself. */
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface OnDreamWinErrorListener {
    void onPlayError(HuodeException e);
}
