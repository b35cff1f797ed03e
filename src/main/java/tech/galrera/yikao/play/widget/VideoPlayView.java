/*
 * Shows one video in an embedded player: an SDK media player drawn onto a TextureView, with
 * play/pause, a hotspot seek bar, swipe seeking, a bottom bar that hides itself, buffering and
 * error overlays, and handling of network changes. The host calls loadVideo, which builds a new
 * player and prepares it asynchronously; onPrepared caches the duration and leaves the player
 * paused, and togglePlay then starts it along with two one-second timers. savedPosition is shared
 * by the progress task, the seek and swipe paths and reloads, so a reload resumes where playback
 * was. The host must forward onResume, onPause and onDestroy, which also manage the connectivity
 * receiver.
 */
package tech.galrera.yikao.play.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.dorrivex.baselibrary.base.BaseDialog;
import com.dorrivex.baselibrary.utils.LogUtils;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.dialog.ConfirmDialog.ConfirmDialogBuilder;
import tech.galrera.yikao.common.dialog.ConfirmDialog.ConfirmDialogListener;
import tech.galrera.yikao.common.utils.TimeUtils;
import tech.galrera.yikao.play.utils.PlayTimeFormatter;
import tech.galrera.yikao.play.ui.StemFullScreenMediaPlayActivity;

/**
 * The view is its own listener for the player, the surface, clicks, touches, SDK errors and the
 * seek bar, so every callback reads and writes the same fields below.
 */
public class VideoPlayView extends LinearLayout implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        TextureView.SurfaceTextureListener,View.OnClickListener, View.OnTouchListener,OnDreamWinErrorListener,HotspotSeekBar.SeekBarTrackingListener,HotspotSeekBar.SeekBarProgressListener{

    private final static String TAG = "VideoPlayView";

    /**
     * downX and downY hold the ACTION_DOWN point; moveLastX and moveLastY hold the last point
     * where a move passed the 10 px threshold; startPosition is the swipe target in ms.
     */
    private float downX;
    private float downY;
    private float moveLastX;
    private float moveLastY;
    private float lastTouchX;
    private float lastTouchY;
    private long startPosition;
    private float deltaX;
    private float deltaY;
    private float absDeltaX;
    private float absDeltaY;

    private TextureView textureView = null;
    private ImageView playButton = null;
    private ImageView centerPlayButton = null;
    private TextView durationView = null;
    private RelativeLayout playContainer = null;
    private HotspotSeekBar progressBar = null;
    private ImageView fullscreenButton = null;
    private LinearLayout errorLayout = null;
    private TextView errorInfoView = null;
    private LinearLayout bottomLayout = null;
    private RelativeLayout progressLayout = null;
    private TextView currentTimeView = null;
    private AppCompatButton retryButton = null;
    

    private Context context = null;
    private Surface surface = null;
    private DWMediaPlayer mediaPlayer = null;
    
    /**
     * Set when the fullscreen button is pressed; nothing in this class clears it again.
     */
    public boolean fullScreenRequested = false;
    private boolean prepared = false;
    private boolean errorOccurred;
    private boolean firstPlay = true;
    private int seekStartProgress = 0;
    /**
     * Last known playback position in ms, refreshed each second by ProgressUpdateTask and by
     * seeks; onPrepared resumes from it when it is above zero.
     */
    private int savedPosition = 0;
    /**
     * Duration in ms, cached by onPrepared; it stays 0 until the first prepare, so a swipe before
     * that moves nothing.
     */
    private int duration = 0;

    private String videoUrl = "";
    private PlayInfo playInfo = null;
    /**
     * Holds one of the NET_STATE_* codes, assigned either from TimeUtils.getNetworkType or by
     * NetworkChangeReceiver.
     */
    private int networkType = NET_STATE_WIFI;

    private Timer progressTimer;// 播放进度显示定时器
    private ProgressUpdateTask progressTask;
    private NetworkChangeReceiver networkReceiver = null;
    private boolean wasNoNetwork = false;
    
    private boolean paused = false;

    //底栏控件消失倒数计时
    private int controlsCountdown = 8;
    private Timer hideControlsTimer;
    private ControlsHideTask hideControlsTask;

    //网络类型
    private static final int NET_STATE_NONE = 0;
    /**
     * The equality checks in loadVideo and onInfo only work if these codes match what
     * TimeUtils.getNetworkType returns.
     */
    private static final int NET_STATE_WIFI = 1;
    private static final int NET_STATE_MOBILE = 2;
    private static final int NET_STATE_BOTH = 3;

    //宿主Activity
    private FragmentActivity activity;

    /**
     * Each constructor casts the context to FragmentActivity, so building the view with any other
     * context throws ClassCastException.
     */
    public VideoPlayView(Context context) {
        super(context);

        this.context = context;
        activity = (FragmentActivity) context;

        initView();
    }

    public VideoPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        activity = (FragmentActivity) context;

        initView();
    }

    public VideoPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        activity = (FragmentActivity) context;

        initView();
    }

    /**
     * The layout is inflated without a parent, so its root layout params are ignored; the params
     * given to addView make it fill the width and wrap its height. The duration label shows a zero
     * time until onPrepared.
     */
    private void initView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_video_play,null);
        bindViews(rootView);
        resetDurationText();
        bindListeners();

        addView(rootView,params);
    }

    private void bindViews(View rootView){
        textureView = rootView.findViewById(R.id.tv_video);
        playButton = rootView.findViewById(R.id.iv_video_play);
        playContainer = rootView.findViewById(R.id.rl_play_video);
        centerPlayButton = rootView.findViewById(R.id.iv_center_video_play);
        progressBar = rootView.findViewById(R.id.skbProgress);
        durationView = rootView.findViewById(R.id.videoDuration);
        fullscreenButton = rootView.findViewById(R.id.iv_fullscreen);
        errorLayout = rootView.findViewById(R.id.ll_video_play_error);
        errorInfoView = rootView.findViewById(R.id.tv_video_error_info);
        bottomLayout = rootView.findViewById(R.id.playerBottomLayout);
        progressLayout = rootView.findViewById(R.id.rl_video_progress);
        currentTimeView = rootView.findViewById(R.id.tv_video_play_duration);
        retryButton = rootView.findViewById(R.id.btn_video_operation);
    }

    private void resetDurationText(){
        durationView.setText(PlayTimeFormatter.formatDuration(0));
    }

    /**
     * Called again at the end of loadVideo; setting the same listeners again just replaces them.
     */
    private void bindListeners(){
        playButton.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        textureView.setSurfaceTextureListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        playContainer.setOnTouchListener(this);
        playContainer.setOnClickListener(this);
    }

    /**
     * Refreshes networkType and registers the receiver. It runs each time playback starts, and
     * onPause unregisters it and clears the field, so a new receiver is made next time.
     */
    private void registerNetworkReceiver(){
        networkType = TimeUtils.getNetworkType(context);
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, netFilter);
    }

    /**
     * The container also routes clicks here, but its id matches no case, so taps on the video are
     * handled only in onTouch.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.iv_video_play:
            case R.id.iv_center_video_play:
                togglePlay();
                break;
            case R.id.iv_fullscreen:
                fullScreenRequested = true;
                // The current position goes to the full-screen activity, so loadVideo must have
                // created mediaPlayer before this button is pressed.
                context.startActivity(StemFullScreenMediaPlayActivity.newIntent(context,videoUrl,mediaPlayer.getCurrentPosition(),""));
                break;
        }
    }

    /**
     * Play视频播放开关
     * */
    private void togglePlay(){
        // Pausing stops both timers, so the bottom bar stays visible. Starting needs prepared;
        // before onPrepared a press only registers the network receiver. The surface is attached
        // again after start so the current TextureView gets the frames.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            setPlayIcon(R.drawable.smallbegin_ic);
            stopProgressTimer();
            stopHideControls();
        }else{
            registerNetworkReceiver();
            if(prepared){
                mediaPlayer.start();
                mediaPlayer.setSurface(surface);
                startProgressTimer();
                setPlayIcon(R.drawable.smallstop_ic);
                startHideControls();
            }
        }
    }

    /**
     * 播放按钮Icon设置
     * @param resId drawable id
     * */
    private void setPlayIcon(int resId){
        playButton.setImageResource(resId);
    }

    /**
     * 播放进度条-缓存进度显示
     * @param mp mediaPlayer
     * @param percent 网络缓存
     * */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffered percentage is passed unchanged as the seek bar's secondary progress.
        progressBar.setSecondaryProgress(percent);
    }

    /**
     * 视频播放完毕监听
     * @param mp mediaPlayer
     * */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds to 0 and shows the controls. The hide timer is not stopped, so once
        // showBottomLayout resets the count it can hide the bar again 8 ticks later.
        LogUtils.log(TAG,"onCompletion--------------------------------->");
        mediaPlayer.seekTo(0);
        setPlayIcon(R.drawable.smallbegin_ic);
        stopProgressTimer();
        showBottomLayout();
    }

    /**
     * 播放错误监听
     * @param mp mediaPlayer
     * @param what 错误类型
     * @param extra 错误码
     * */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log(TAG,"onError**************" + what);
        loadVideo(videoUrl);
        // Returning true marks the error handled, so the framework does not also call onCompletion
        // on the new player that loadVideo has swapped in.
        return true;
    }

    /**
     * 播放-开始缓冲 / 结束缓冲监听
     * @param mp mediaPlayer
     * @param what 播放事件类型
     * @param extra 扩展
     * */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.log(TAG,"onInfo");
        // With no network when buffering starts, the error overlay with the retry message replaces
        // the spinner; otherwise the spinner shows until BUFFERING_END. Returning false leaves the
        // event unhandled here.
        switch (what){
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                networkType = TimeUtils.getNetworkType(context);
                if (networkType == NET_STATE_NONE) {
                    wasNoNetwork = true;
                    showErrorLayout();
                    showNetworkError();
                } else {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressLayout.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    /**
     * 视频加载完毕回调
     * @param mp mediaPlayer
     * */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.log(TAG,"onPrepared");
        // Clears the spinner and lets taps toggle controls again by resetting errorOccurred.
        progressLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        prepared = true;
        errorOccurred = false;
        //初始化视频时间
        if(firstPlay){
            duration = mediaPlayer.getDuration();
            durationView.setText(PlayTimeFormatter.formatDuration(duration));
            mediaPlayer.start();
            mediaPlayer.pause();
            // Runs on the first prepare of each loaded player. The duration is read and cached in
            // ms, and swipe seeking and the progress task use it. The start/pause pair leaves the
            // player paused at the start, ready for togglePlay.
            firstPlay = false;
        }
        //恢复播放到中断的地方
        if(savedPosition > 0){
            // Resumes after a reload; for example, with savedPosition 42000 the new player seeks
            // to 42 s and plays at once.
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
        }
    }

    /**
     * 获取TextureView播放的视频载体
     * */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is kept so loadVideo and togglePlay can attach it to later players. When the
        // texture becomes available, mediaPlayer must already exist.
        this.surface = new Surface(surface);
        mediaPlayer.setSurface(this.surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface made from the texture is released here, and returning true leaves releasing
        // the SurfaceTexture to the TextureView.
        this.surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    /**
     * 加载播放源地址
     * */
    public void loadVideo(String sourceUrl){
        //检测网络
        networkType = TimeUtils.getNetworkType(context);
        if (networkType == NET_STATE_NONE) {
            showErrorLayout();
            showNetworkError();
        } else {
            hideErrorLayout();
        }

        if(StringUtils.isEmpty(sourceUrl)){
            return;
        }
        // Another video starts from its beginning; a reload of the same one resumes at savedPosition.
        if(!sourceUrl.equals(videoUrl)){
            savedPosition = 0;
        }
        videoUrl = sourceUrl;

        // Every call releases the old player and creates a new one, whose duration onPrepared
        // reads. Callers such as onClick and togglePlay need at least one non-empty loadVideo
        // first, or mediaPlayer is null.
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = new DWMediaPlayer();
        firstPlay = true;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnDreamWinErrorListener(this);
        mediaPlayer.setOnErrorListener(this);
        // With a surface already available, the new player is reset and given it now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if(surface != null){
            prepared = false;
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setSurface(surface);
        }

        //视频获取
        String userId = "YOUR_USER_ID";
        String apiKey = "YOUR_API_KEY";
        // The source and credentials are set before prepareAsync, whose completion arrives in
        // onPrepared.
        mediaPlayer.setVideoPlayInfo(sourceUrl,userId,apiKey,"",context);
        mediaPlayer.prepareAsync();//异步加载；准备完毕触发回调
        //重新设置视频监听
        bindListeners();
    }

    /**
     * Called by the SDK player. It sets errorOccurred, which stops taps from toggling the bottom
     * bar until a later onPrepared clears it.
     */
    @Override
    public void onPlayError(final HuodeException exception) {
        LogUtils.log(TAG,exception.getDetailMessage() + "----------->" + exception.getIntErrorCode());
        errorOccurred = true;
        //视频播放错误处理
        post(new Runnable() {
            @Override
            public void run() {
                // The SDK error code picks the message and whether retry is offered. Code 106 shows
                // the network text with retry. Code 104 changes nothing.
                switch(exception.getIntErrorCode()){
                    case 109:
                        retryButton.setVisibility(View.GONE);
                        showErrorLayout();
                        errorInfoView.setText("视频已被删除");
                        break;
                    case 102:
                        showErrorLayout();
                        retryButton.setVisibility(View.GONE);
                        errorInfoView.setText("视频处理中，请稍后重试");
                        break;
                    case 104:
                        //不做处理
                        break;
                    case 106:
                        showErrorLayout();
                        showNetworkError();
                        retryButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        retryButton.setVisibility(View.GONE);
                        showErrorLayout();
                        errorInfoView.setText("视频出现异常");
                        break;
                }
            }
        });
    }

    /**
     * 显示网络错误界面
     * */
    private void showNetworkError(){
        errorInfoView.setText("网络错误，请检查后重试！");
        // Retry reloads the same videoUrl, so loadVideo keeps savedPosition and onPrepared resumes
        // there.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorLayout();
                loadVideo(videoUrl);
            }
        });
    }

    // 快进or快退->->->
    @Override
    public void onStartTrackingTouch(HotspotSeekBar hotspotSeekBar) {
        // Records the bar's progress when a drag starts.
        seekStartProgress = hotspotSeekBar.getProgress();
    }

    @Override
    public void onProgressChanged(HotspotSeekBar seekBar, float indicatorOffset) {
        // indicatorOffset is a fraction of the duration: 0.25 of 600000 ms seeks to 150000 ms.
        // savedPosition takes the position before the seek until the progress task's next tick
        // overwrites it.
        int seekToPosition = (int)(indicatorOffset * mediaPlayer.getDuration());
        savedPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.seekTo(seekToPosition);
    }

    @Override
    public void seekToSecond(int second) {
        // Converts seconds to ms: 75 seeks to 75000.
        mediaPlayer.seekTo(second * 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every event, asks the parent not to intercept, so a scrolling parent does not take
        // horizontal swipes meant for seeking.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    //播放区域滑动
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        LogUtils.log(TAG,"onTouch---------------->" + MotionEvent.actionToString(motionEvent.getAction()));
        // A swipe only moves the preview time and the bar; the actual seek waits for ACTION_UP. A
        // tap toggles the bottom bar.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                moveLastX = downX;
                moveLastY = downY;
                // The swipe starts from savedPosition, the position from the last progress tick or
                // seek.
                startPosition = savedPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getX();
                float moveY = motionEvent.getY();

                float xOffset = moveX - moveLastX;
                float yOffset =  moveY - moveLastY;

                float absXOffset = Math.abs(xOffset);
                float absYOffset = Math.abs(yOffset);

                // Moves under 10 px on both axes keep the old anchor, so small steps add up until
                // one passes the threshold. Vertical moves only advance the anchor.
                if(absYOffset > absXOffset && absYOffset > 10){
                    moveLastX = moveX;
                    moveLastY = moveY;
                }else if(absXOffset > absYOffset && absXOffset > 10){
                    moveLastX = moveX;
                    moveLastY = moveY;
                    int windowWidth = TimeUtils.getScreenWidth(activity);
                    // A swipe across the full screen width covers the whole duration: with a
                    // 600000 ms video and a 1080 px screen, 54 px moves 30000 ms.
                    long seekOffset = (long)(absXOffset * this.duration / windowWidth);
                    if(xOffset > 0){
                        startPosition += seekOffset;
                    }else{
                        startPosition -= seekOffset;
                    }
                    // The target is clamped to 0..duration before it is shown.
                    if(startPosition > this.duration){
                        startPosition = this.duration;
                    }
                    if(startPosition < 0){
                        startPosition = 0;
                    }
                    currentTimeView.setText(TimeUtils.formatTime(startPosition));
                    progressBar.updateProgress((int)startPosition,this.duration);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
                deltaX = lastTouchX - downX;
                deltaY = lastTouchY - downY;
                absDeltaX = Math.abs(deltaX);
                absDeltaY = Math.abs(deltaY);
                // The choice between swipe and tap uses the total movement from ACTION_DOWN, not
                // the last step; more than 10 px, mostly horizontal, counts as a swipe.
                if(absDeltaX >= absDeltaY &&  absDeltaX > 10){
                    mediaPlayer.seekTo((int)startPosition);
                    savedPosition = (int)startPosition;
                }else{
                    if(!errorOccurred){
                        if(bottomLayout.getVisibility() == View.VISIBLE){
                            hideBottomLayout();
                        }else{
                            showBottomLayout();
                        }
                    }
                }
                break;
            default:
                return false;
        }
        // Returning false lets the container's own click handling run; because it has a click
        // listener it stays clickable and keeps receiving MOVE and UP events.
        return false;
    }

    /**
     * 开启播放进度条进度Timer
     * */
    private void startProgressTimer(){
        // The old timer is cancelled first so only one task updates progress; a cancelled Timer
        // cannot be reused, so a new one is created. The first tick runs at once, then one each
        // second.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressUpdateTask();
        progressTimer.schedule(progressTask,0,1000);
    }

    /**
     * 关闭播放进度条进度Timer
     * */
    private void stopProgressTimer(){
        if(progressTimer != null) progressTimer.cancel();
        if(progressTask != null){
            progressTask.cancel();
        }
    }

    /**
     * 开启底栏收起计时器
     * */
    private void startHideControls(){
        // The count starts at 8 and the first tick runs at once, so the bar hides about 7 s after
        // playback starts. After reaching 0 the count goes negative and nothing more happens until
        // showBottomLayout resets it.
        stopHideControls();

        controlsCountdown = 8;
        hideControlsTimer = new Timer();
        hideControlsTask = new ControlsHideTask();
        hideControlsTimer.schedule(hideControlsTask,0,1000);
    }

    /**
     * 关闭底栏收起倒数计时
     * */
    private void stopHideControls(){
        if(hideControlsTimer != null){
            hideControlsTimer.cancel();
        }
        if(hideControlsTask != null){
            hideControlsTask.cancel();
        }
    }

    /**
     * 收起底栏
     * */
    private void hideBottomLayout(){
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 展示底栏
     * */
    private void showBottomLayout(){
        // Resetting the count makes a still-running hide timer hide the bar again 8 ticks later.
        controlsCountdown = 8;
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 恢复到指定播放位置
     * */
    public void restorePlayback(int savedPosition,String url,boolean play){
        // Ignores any URL other than the loaded one. The savedPosition parameter shadows the
        // field, so the field is updated only by the next progress tick. Playing restarts the
        // progress timer but not the hide timer; not playing goes through onPause, which also
        // unregisters the network receiver.
        if(videoUrl.equals(url)){
            mediaPlayer.seekTo(savedPosition);
            if(play){
                mediaPlayer.start();
                startProgressTimer();
                setPlayIcon(R.drawable.smallstop_ic);
            }else{
                onPause();
            }
            progressBar.updateProgress(savedPosition,mediaPlayer.getDuration());
        }
    }

    /**
     * Runs on the Timer's thread and skips its tick when the activity is not valid. The reads and
     * view updates go through runOnUiThread.
     */
    class ProgressUpdateTask extends TimerTask{
        FragmentActivity activity = (FragmentActivity)context;

        @Override
        public void run() {
            if(TimeUtils.isActivityValid(activity)){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        savedPosition = mediaPlayer.getCurrentPosition();
                        currentTimeView.setText(TimeUtils.formatTime(savedPosition));
                        progressBar.updateProgress(savedPosition,duration);
                    }
                });
            }
        }
    }

    /**
     * 监听UI隐藏控件Task
     * */
    class ControlsHideTask extends TimerTask{
        /**
         * Like ProgressUpdateTask, each tick counts down on the UI thread, and the bar hides when
         * the count reaches exactly 0.
         */
        FragmentActivity activity = (FragmentActivity)context;

        @Override
        public void run() {
            if(TimeUtils.isActivityValid(activity)){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controlsCountdown --;
                        if(controlsCountdown == 0){
                            hideBottomLayout();
                        }
                    }
                });
            }
        }
    }

    /**
     * 手机网络数据提示
     * */
    private void showMobileDataDialog(){
        // Confirm resumes at savedPosition and registers the receiver again, because onPause
        // removed it. It does not restart the progress or hide timers. Cancel leaves the player
        // paused.
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder((FragmentActivity) context);
        confirmDialogBuilder.setTitle("提示")
                .setContent("您当前正在使用移动网络播放，是否继续？")
                .setPositiveText("继续")
                .setNegativeText("退出")
                .setOnDialogListener(new ConfirmDialogListener(){

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        mediaPlayer.start();
                        mediaPlayer.seekTo(savedPosition);
                        setPlayIcon(R.drawable.smallstop_ic);
                        registerNetworkReceiver();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * Whenever only mobile data is connected, isPlaying is checked before onPause pauses the
     * player, so the dialog is offered only if video was playing. onPause also unregisters this
     * receiver, and confirming the dialog registers it again.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log(TAG,"------------onReceive---------------");
            if(Build.VERSION.SDK_INT < 21){
                ConnectivityManager connectMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // On this older path the Wi-Fi info is used without a null check.
                NetworkInfo wifiNetworkInfo = connectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = connectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A device without a mobile radio has no mobile network info.
                boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
                if (wifiNetworkInfo.isConnected() && mobileConnected) {
                    networkType = NET_STATE_BOTH;
                }else if(wifiNetworkInfo.isConnected() && !mobileConnected){
                    networkType = NET_STATE_WIFI;
                }else if(!wifiNetworkInfo.isConnected() && mobileConnected){
                    networkType = NET_STATE_MOBILE;
                    if(mediaPlayer.isPlaying()){
                        showMobileDataDialog();
                    }
                    onPause();
                }else{
                    networkType = NET_STATE_NONE;
                }
            }else{
                // Each network adds to the sum: disconnected mobile 1, connected mobile 2, connected
                // Wi-Fi 4. So 0 and 1 map to none, 2 to mobile only, 4 and 5 to Wi-Fi only, 6 to
                // both. Any other sum leaves networkType unchanged.
                int networkStateSum = 0;
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = manager.getAllNetworks();
                for(int i = 0 ; i < networks.length; i++){
                    NetworkInfo ni = manager.getNetworkInfo(networks[i]);
                    if(ni.getType() == ConnectivityManager.TYPE_MOBILE && !ni.isConnected()){
                        networkStateSum ++;
                    }
                    if(ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.isConnected()){
                        networkStateSum += 2;
                    }
                    if(ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected()){
                        networkStateSum += 4;
                    }
                }
                switch (networkStateSum) {
                    case 0:
                    case 1:
                        networkType = NET_STATE_NONE;
                        break;
                    // Same order as the older path: the playing check comes before onPause.
                    case 2:
                        networkType = NET_STATE_MOBILE;
                        if(mediaPlayer.isPlaying()){
                            showMobileDataDialog();
                        }
                        onPause();
                        break;
                    case 4:
                    case 5:
                        networkType = NET_STATE_WIFI;
                        break;
                    case 6:
                        networkType = NET_STATE_BOTH;
                        break;
                }
            }
        }
    }


    /**
     * The spinner takes the overlay's place while the video reloads.
     */
    private void hideErrorLayout(){
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the bottom bar, so the error text is the only thing over the video.
     */
    private void showErrorLayout(){
        errorLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 视频播放页生命周期管理
     * */

    public void onResume(){
        LogUtils.log(TAG,"onResume");
        // Resumes only a prepared player; the progress and hide timers are not restarted here.
        if(prepared){
            setPlayIcon(R.drawable.smallstop_ic);
            mediaPlayer.start();
            registerNetworkReceiver();
        }
    }

    public void onPause(){
        LogUtils.log(TAG,"onPause");
        // Shows the controls unless an SDK error overlay is up. The progress timer keeps running,
        // so the time label still follows the paused player.
        if(!errorOccurred){
            showBottomLayout();
            errorOccurred = false;
        }
        stopHideControls();
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            setPlayIcon(R.drawable.smallbegin_ic);
        }
        // The receiver is registered again when playback starts (togglePlay, onResume or the
        // mobile data dialog's confirm).
        if(networkReceiver != null){
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    public void onDestroy(){
        LogUtils.log(TAG,"onDestroy");
        // Timers are stopped first so their tasks stop polling the player before it is released.
        stopHideControls();
        stopProgressTimer();
        if(mediaPlayer != null){
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if(networkReceiver != null){
            context.unregisterReceiver(networkReceiver);
        }
    }
    
}
