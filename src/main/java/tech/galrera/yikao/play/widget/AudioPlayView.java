/*
 * Shows a compact audio player: a play/pause button, elapsed and total time, and a waveform fed by
 * an audio Visualizer. setAudioUrl releases any earlier player, builds a DWMediaPlayer, requests
 * the audio permission to attach the visualizer and starts asynchronous preparation; onPrepared
 * records the duration and sets prepared. Taps go through togglePlay, which starts playback only
 * when prepared and otherwise prepares again, while playWhenReady lets onPrepared carry out a
 * start that was asked for earlier. While playing, a one-second Timer updates the elapsed time on
 * the UI thread. The host context must be a FragmentActivity.
 */
package tech.galrera.yikao.play.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.hjq.toast.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.utils.LogUtils;
import com.dorrivex.baselibrary.utils.NetworkUtils;
import com.dorrivex.baselibrary.utils.PermissionUtils;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.app.App;
import tech.galrera.yikao.common.dialog.DialogUtils;
import tech.galrera.yikao.common.utils.TimeUtils;

/**
 * Created without a player. Calling setAudioUrl builds the player, and until then a tap on play,
 * pause and release do nothing to playback.
 */
public class AudioPlayView extends LinearLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener,OnDreamWinErrorListener{
    private static final String TAG = "AudioPlayView";

    private AppCompatImageView playPauseButton = null;
    private TextView durationText = null;
    private TextView currentTimeText;
    private AudioWaveView waveView = null;

    /**
     * Created by startTimer and cancelled by stopTimer; startTimer always makes a new pair, since
     * a cancelled Timer cannot be scheduled again.
     */
    Timer timer;
    ProgressTask progressTask;
    private Context context = null;
    private App app;
    private DWMediaPlayer mediaPlayer;
    /**
     * Set by togglePlay: true after a tap to play, false after a tap to pause. onPrepared reads it
     * to start playback that was asked for before preparation finished.
     */
    private boolean playWhenReady;
    /**
     * False from preparePlayer until onPrepared; togglePlay only calls start while this is true.
     */
    private boolean prepared = false;
    private PlayInfo playInfo;
    private String audioUrl;
    private Visualizer visualizer;//音频一些可视化数据采集

    public AudioPlayView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs once from each constructor, so every instance has its views bound and its click
     * listener set before setAudioUrl is called.
     */
    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the layout root's own params are ignored and the
        // match-parent width and wrap-content height passed to addView apply.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_audio_play, null);
        bindViews(view);
        setListeners();
        addView(view, params);
    }

    private void bindViews(View view) {
        playPauseButton = view.findViewById(R.id.iv_play_pause);
        durationText = view.findViewById(R.id.tv_audio_time);
        waveView = view.findViewById(R.id.waveView);
        currentTimeText = view.findViewById(R.id.tv_audio_current_time);
    }

    private void setListeners() {
        playPauseButton.setOnClickListener(this);
    }

    /**
     * 设置音频地址
     */
    public void setAudioUrl(String audioUrl) {
        // An empty URL returns before release, so any current player and its state are left as
        // they were.
        if(StringUtils.isEmpty(audioUrl)){
            return;
        }
        this.audioUrl=audioUrl;
        /* 打印详细日志，请正式上线时关闭此设置 */
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        // The player must exist before setupVisualizer, because the visualizer is bound to this
        // player's audio session id. An earlier player and its visualizer are released first.
        release();
        mediaPlayer = new DWMediaPlayer();
        setupVisualizer();
        preparePlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnDreamWinErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
            }
        });
    }

    /**
     * 准备播放音频
     */
    private void preparePlayer() {
        if(StringUtils.isEmpty(audioUrl)){
            return;
        }
        // pause, stop and reset return the player to idle before a new source is set. This lets
        // the method run again after an error or when replaying; it is unprepared until onPrepared.
        prepared = false;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.pause();
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.setVideoPlayInfo(audioUrl, "YOUR_USER_ID", "YOUR_API_KEY", "",context);
        mediaPlayer.setAudioPlay(true);
        mediaPlayer.prepareAsync();
        mediaPlayer.setDefaultPlayMode(MediaMode.AUDIO, new OnPlayModeListener() {
            @Override
            public void onPlayMode(MediaMode mediaMode) {
            }
        });
    }

    /**
     * stopTimer runs first, so repeated starts from togglePlay do not leave two tasks updating the
     * text.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        progressTask = new ProgressTask();
        // Delay 0 and period 1000 ms: the first update runs at once, then about once a second.
        timer.schedule(progressTask, 0, 1000);
    }
    private void stopTimer(){
        if (timer!=null){
            timer.cancel();
        }
        if (progressTask!=null){
            progressTask.cancel();
        }
    }
    class ProgressTask extends TimerTask {
        /**
         * Cast when the task is created in startTimer, so a context that is not a FragmentActivity
         * fails there with ClassCastException.
         */
        FragmentActivity activity = (FragmentActivity) context;

        @Override
        public void run() {
            // When TimeUtils.isActivityValid rejects the activity the tick does nothing; otherwise
            // the view update is moved to the UI thread, because a TimerTask runs on the Timer's
            // own thread.
            if (TimeUtils.isActivityValid(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        // A slash is appended after the formatted position; the total length is
                        // shown separately in durationText.
                        currentTimeText.setText(TimeUtils.formatDuration(currentPosition) + "/");
                    }
                });
            }
        }
    }

    /**
     * 音频播放过程中的异常事件
     */
    @Override
    public void onPlayError(final HuodeException exception) {
        // Wrapped in post so the toast is shown from the view's UI thread whatever thread the
        // error is reported on.
        post(new Runnable() {
            @Override
            public void run() {
                // Four specific codes each get their own message; every other code falls to the
                // default message.
                switch(exception.getIntErrorCode()){
                    case 102:
                        ToastUtils.show("音频处理中，请稍后重试");
                        break;
                    case 104:
                        ToastUtils.show("授权验证失败");
                        break;
                    case 106:
                        ToastUtils.show("网络不可用，请检查您的网络后重试！");
                        break;
                    case 109:
                        ToastUtils.show("音频已被删除");
                        break;
                    default:
                        ToastUtils.show("音频出现异常！");
                }
            }
        });
    }

    /**
     * 切换播放/暂停状态
     */
    private void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        // The network check comes before both branches, so with no connection even a tap to pause
        // is refused with a toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show("网络不可用，请检查您的网络后重试！");
            return;
        }
        // isPlaying decides the branch, not playWhenReady, so the button follows the player's real
        // state.
        if (mediaPlayer.isPlaying()) {
            playWhenReady = false;
            pause();
            setPlayIcon(R.mipmap.ic_audio_stop);

        } else {
            playWhenReady = true;
            if (prepared) {
                mediaPlayer.start();
                if (visualizer != null) {
                    visualizer.setEnabled(true);
                }
                setPlayIcon(R.mipmap.ic_audio_start);
                startTimer();
            } else {
                // Not prepared yet: playWhenReady is already true, so onPrepared will call
                // togglePlay again and reach the start branch.
                preparePlayer();
            }
        }
    }

    /**
     * 音频可视化数据
     */
    public void setupVisualizer() {
        // The permission result arrives asynchronously; until all requested permissions are
        // granted no visualizer exists, and each later use of it checks for null.
        XXPermissions.with((FragmentActivity) context)
                .permission(PermissionUtils.AUDIO_PERMISSION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // Bound to the session id of the player held when the grant arrives;
                            // setAudioUrl builds the player before calling this method.
                            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                            // Index 1 of getCaptureSizeRange is the largest supported capture
                            // size.
                            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                            // Capture runs at three quarters of getMaxCaptureRate, with both
                            // waveform and FFT callbacks requested; only the waveform callback
                            // does any work.
                            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                                                                  @Override
                                                                  public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                                                                      LogUtils.log("visualizer", "samplingRate:" + samplingRate);
                                                                      byte[] bytes=intToBytes(bytesToInt(waveform)/5);
                                                                      for (int i = 0; i < samplingRate; i = i + 30) {
                                                                          try {
                                                                              LogUtils.log("visualizer", "waveforms:" + bytes[i]);
                                                                              waveView.addAmplitude(bytes[i]);
                                                                          } catch (Exception e) {
                                                                              LogUtils.log("visualizer", e.getMessage());
                                                                              break;
                                                                          }
                                                                      }

                                                                  }

                                                                  @Override
                                                                  public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                                                                  }
                                                              }, Visualizer.getMaxCaptureRate() * 3 / 4, true, true
                            );
                            // Left disabled until togglePlay starts playback; pause and
                            // onCompletion disable it again.
                            visualizer.setEnabled(false);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The denied dialog appears only when the library passes quick as true;
                        // otherwise the denial is silent and the view plays without a waveform.
                        if (quick) {
                            DialogUtils.showPermissionDeniedDialog((BaseActivity) context);
                        }
                    }
                });
    }

    /**
     * Reads the bytes as 16-bit little-endian samples; an odd final byte is dropped, e.g. 5 bytes
     * give 2 shorts, and null input returns null.
     */
    public static short[] toShortArray(byte[] data) {

        if (data == null) {

            return null;

        }

        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        short[] samples = new short[data.length / 2];

        buf.asShortBuffer().get(samples);

        return samples;

    }

    /**
     * Little-endian, lowest byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}; bytesToInt
     * reverses it.
     */
    public static byte[] intToBytes(int value)
    {
        byte[] src = new byte[4];
        src[3] =  (byte) ((value>>24) & 0xFF);
        src[2] =  (byte) ((value>>16) & 0xFF);
        src[1] =  (byte) ((value>>8)  & 0xFF);
        src[0] =  (byte)((value) & 0xFF);
        return src;
    }

    /**
     * Reads the first four bytes as a little-endian int, so src needs at least four elements;
     * {0x04, 0x03, 0x02, 0x01} gives 0x01020304.
     */
    public static int bytesToInt(byte[] src) {
        int value=0;
        for (int i = 0; i < 4; i++) {
            int shift = i * 8;
            // The mask stops sign extension, so byte -1 adds 255 << shift rather than -1. Each
            // byte fills its own eight bits, so += acts like OR, and a top byte of 0x80 or more
            // makes the result negative.
            value +=(src[i] & 0xFF) << shift;
        }
        return value;
    }

    /**
     *  状态改变处理
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * 出错处理，重新准备播放
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogUtils.log(TAG, "出错了---------------->what:" + what + "-------extra:" + extra);
        // The same URL is prepared again; prepared turns false while playWhenReady is kept, so an
        // earlier tap to play still takes effect when onPrepared follows.
        preparePlayer();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion
        // on the player being prepared again.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtils.log(TAG, "onPrepared");
        playInfo = mediaPlayer.getPlayInfo();
        String duration = TimeUtils.formatDuration(player.getDuration());
        durationText.setText(duration);
        prepared = true;
        // With playWhenReady set, togglePlay now sees a prepared player that is not playing and
        // calls start, after checking the network first.
        if (playWhenReady) {
            togglePlay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_pause:
                togglePlay();
                break;
        }
    }

    /**
     * Besides pausing the player it switches the icon, disables the visualizer and stops the
     * timer; playWhenReady is left unchanged, as only togglePlay sets it.
     */
    public void pause() {
        LogUtils.log(TAG, "onPause");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (visualizer != null) {
                visualizer.setEnabled(false);
            }
            setPlayIcon(R.mipmap.ic_audio_stop);
            stopTimer();
        }
    }

    /**
     * pause runs first, stopping the timer and visualizer before the player is stopped and freed;
     * the visualizer field is then cleared so the next setupVisualizer builds a new one.
     */
    public void release() {
        LogUtils.log(TAG, "onDestroy");
        if (mediaPlayer != null) {
            pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        stopTimer();
    }


    /**
     * 音频播放完成
     */
    @Override
    public void onCompletion(MediaPlayer media) {
        LogUtils.log(TAG, "onCompletion");
        if(mediaPlayer==null){
            return;
        }
        // Rewinds so the next tap plays from the start: togglePlay sees a prepared player that is
        // not playing and calls start.
        mediaPlayer.seekTo(0);
        if (visualizer != null) {
            visualizer.setEnabled(false);
        }
        setPlayIcon(R.mipmap.ic_audio_stop);
    }

    private void setPlayIcon(int resId) {
        playPauseButton.setImageResource(resId);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtils.log(TAG, "onBufferingUpdate" + percent);
    }


}
