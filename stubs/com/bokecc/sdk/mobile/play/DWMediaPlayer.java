/* Stand-in for the CC (bokecc) video SDK's DWMediaPlayer: a MediaPlayer whose
 * setVideoPlayInfo(videoId, ...) plays the backend stand-in's media file for that id (the app's
 * cc_media_url setting followed by the id) instead of asking CC's servers; a source that cannot be
 * set is reported to the OnDreamWinErrorListener as a network error (106) and is not prepared. */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.IOException;

import tech.galrera.yikao.R;

public class DWMediaPlayer extends MediaPlayer {
    private OnDreamWinErrorListener dreamWinErrorListener;
    private PlayInfo playInfo;
    private boolean audioPlay;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verifyCode, Context context) {
        String url = context.getString(R.string.cc_media_url) + videoId;
        if (HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
            Log.d("DWMediaPlayer", "play " + url);
        }
        try {
            setDataSource(url);
            playInfo = new PlayInfo();
        } catch (IOException | RuntimeException e) {
            playInfo = null;
            if (dreamWinErrorListener != null) {
                dreamWinErrorListener.onPlayError(new HuodeException(106, e.getMessage()));
            }
        }
    }

    @Override
    public void prepareAsync() {
        if (playInfo != null) {
            super.prepareAsync();
        }
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }

    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
        listener.onPlayMode(audioPlay ? MediaMode.AUDIO : mode);
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        this.dreamWinErrorListener = listener;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }
}
