/* Stand-in for the CC video SDK's PlayInfo: the id of the media being played. */
package com.bokecc.sdk.mobile.play;

public class PlayInfo {
    public final String videoId;

    public PlayInfo(String videoId) {
        this.videoId = videoId;
    }
}
