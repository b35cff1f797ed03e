/*
 * Plays one question video full screen in a TextureView, starting from the position passed in the
 * intent, and hands the position and playing state back over EventBus when the user goes back.
 * initData starts asynchronous preparation, and the surface may become available before or after
 * it. onPrepared and onSurfaceTextureAvailable each attach the surface, so whichever runs second
 * finds both ready. The prepared flag guards the player calls that need a prepared player, and the
 * play button and onPrepared share togglePlay so the icon changes with the state.
 */
package tech.galrera.yikao.play.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.TextureView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;

import org.greenrobot.eventbus.EventBus;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityStemFullScreenMediaPlayBinding;
import tech.galrera.yikao.event.UpdateVideoInfoEvent;

/**
 * 全屏播放题目视频：从传入的位置继续播放，返回时把播放位置和状态交回小窗（UpdateVideoInfoEvent）
 */
public class StemFullScreenMediaPlayActivity extends BaseActivity<NoViewModel, ActivityStemFullScreenMediaPlayBinding>
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_POSITION = "position";

    private DWMediaPlayer mediaPlayer;
    private Surface surface;
    private String videoId;
    /**
     * Set once in onPrepared; until then togglePlay, onBackPressed and onPause leave the player
     * alone.
     */
    private boolean prepared;

    public static Intent newIntent(Context context, String videoId, int position, String title) {
        Intent intent = new Intent(context, StemFullScreenMediaPlayActivity.class);
        intent.putExtra(KEY_VIDEO_ID, videoId);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stem_full_screen_media_play);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        binding.tvFullTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.tvFullVideo.setSurfaceTextureListener(this);
        binding.ivFullPlay.setOnClickListener(v -> togglePlay());
    }

    @Override
    protected void initData() {
        videoId = getIntent().getStringExtra(KEY_VIDEO_ID);
        mediaPlayer = new DWMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setVideoPlayInfo(videoId, "YOUR_USER_ID", "YOUR_API_KEY", "", this);
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // surface is still null here if the TextureView has not reported its texture yet;
        // onSurfaceTextureAvailable attaches it later.
        mediaPlayer.setSurface(surface);
        mediaPlayer.seekTo(getIntent().getIntExtra(KEY_POSITION, 0));
        // The player is not yet playing right after preparation, so this starts it and shows the
        // stop icon.
        togglePlay();
    }

    private void togglePlay() {
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            binding.ivFullPlay.setImageResource(R.drawable.smallbegin_ic);
        } else {
            mediaPlayer.start();
            binding.ivFullPlay.setImageResource(R.drawable.smallstop_ic);
        }
    }

    @Override
    public void onBackPressed() {
        if (prepared) {
            // Posted before super.onBackPressed() finishes the activity and before onPause pauses
            // playback, so isPlaying still reports whether the video was running when the user
            // left.
            EventBus.getDefault().post(new UpdateVideoInfoEvent(mediaPlayer.getCurrentPosition(), videoId, mediaPlayer.isPlaying()));
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (prepared && mediaPlayer.isPlaying()) {
            // Going through togglePlay pauses the player and also switches the icon back to the
            // play image.
            togglePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (prepared) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the texture; a texture that arrives later
        // gets a new Surface in onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
