/*
 * Carries a playback position, a video id and a playing flag in public fields, all three filled by
 * the single constructor.
 */
package tech.galrera.yikao.event;

/**
 * 描  述：传递播放信息
 */

public class UpdateVideoInfoEvent {
    public int currentPosition;
    public String videoId;
    public boolean isPlayer;
    public UpdateVideoInfoEvent(int currentPosition, String videoId, boolean isPlayer) {
        this.currentPosition = currentPosition;
        this.videoId = videoId;
        this.isPlayer = isPlayer;
    }
}
