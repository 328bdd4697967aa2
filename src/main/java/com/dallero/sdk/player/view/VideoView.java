/*
 * Hosts an ad video inside its activity, which must be an ADView because two callbacks cast it.
 * initialize reads the advert id and link, then stacks a player view, the playback controls and a
 * fading poster. The player reports back through the implemented callbacks. Buffering shows the
 * spinner, and ready hides the poster and starts progress polling. The end of playback records
 * completion, reports it and releases the player once. A playback error records a failure, reports
 * it and finishes the activity.
 */
package com.dallero.sdk.player.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADView;
import com.dallero.sdk.a.d.e_2;
import com.dallero.sdk.a.d.h.m;
import com.dallero.sdk.a.d.j.g;
import com.dallero.sdk.a.d.q;
import com.dallero.sdk.a.d.r;
import com.dallero.sdk.a.d.x;
import com.dallero.sdk.core.AdConfig;
import com.dallero.sdk.core.DebugLog;
import com.dallero.sdk.ads.AdObject;
import com.dallero.sdk.core.init.api.AdService;
import com.dallero.sdk.player.util.VideoStatPrefs;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.storage.ErrorHandler;
import com.dallero.sdk.prefs.ConfigPrefs;

public class VideoView extends RelativeLayout implements com.dallero.sdk.a.d.k.d.a, r.a {
    VideoPlayerView playerView;
    VideoControls playbackControls;
    private Activity activity;

    private LoadingView posterView;
    private AdConfig adConfig;

    /**
     * Set to 0 by the state callback for code 1, 3 by resumePlayback, 4 by pausePlayback and 6
     * when playback ends. pausePlayback does nothing once it is 6.
     */
    private int videoState = 0;
    private String videoUrl = "";
    /**
     * Captured by pausePlayback and passed back to the player by resumePlayback.
     */
    private long resumePosition = -1;
    /**
     * Guards the end-of-playback branch, so its stats and result are sent only once even if the
     * end state is reported again.
     */
    private boolean showControls, completed = false;
    private LayoutParams posterLayoutParams;
    private boolean errorOccurred = false;
    private AdDatabaseHelper eventTracker;
    private AdObject adData;
    private long advertId;

    public VideoView(Activity context) {
        this(context, null);
    }

    public VideoView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the stored background value cannot be
     * parsed, so the view cannot be built with a malformed setting.
     */
    public VideoView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = context;
        setBackgroundColor(Color.parseColor(ConfigPrefs.getVideoPlayerBackground(activity)));
    }

    /**
     * Reads eventTracker, advertId, adConfig and videoUrl, so initialize sets them before calling
     * this. init runs before prepare, and this view is registered as listener before prepare
     * starts on videoUrl.
     */
    private void setupPlayerView() {
        playerView = new VideoPlayerView(activity);
        playerView.setParentView(this);
        playerView.init(eventTracker, advertId, adConfig);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_HORIZONTAL, 1);
        params.addRule(CENTER_VERTICAL, 1);
        addView(playerView, params);
        playerView.setPlayerListener(this);
        playerView.prepare(videoUrl, this);
    }

    /**
     * Must follow setupPlayerView, because the controls are built around playerView and attachTo
     * adds their layout after it in this view.
     */
    private void setupPlaybackControls() {
        playbackControls = new VideoControls(activity, playerView, showControls);
        playbackControls.attachTo(this);
        playbackControls.setPosterView(posterView);
        playbackControls.setAdData(adData);
        playbackControls.setAdConfig(adConfig);
    }

    private void setupPosterLayout() {
        posterLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        posterLayoutParams.addRule(CENTER_HORIZONTAL, 1);
        posterLayoutParams.addRule(CENTER_VERTICAL, 1);
    }

    /**
     * Fades the poster from alpha 0 to 1 over 300 ms and makes it visible as the animation starts;
     * the other listener callbacks are empty.
     */
    private void fadeInPoster() {
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(posterView, "alpha", 0, 1));
        animator.setInterpolator(new AccelerateInterpolator(1.5f));
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                posterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Acts only while b() on the player returns true and videoState is not 6. It saves the value
     * from g() into resumePosition before calling a(false).
     */
    public void pausePlayback() {
        if (playerView.getPlayer().b() && !(videoState == 6)) {
            resumePosition = playerView.getPlayer().g();
            playerView.getPlayer().a(false);
            videoState = 4;
        }
    }

    /**
     * Call order matters: the fields are set first because setupPlayerView reads them.
     */
    public void initialize(AdDatabaseHelper eventTracker, AdObject adObject, boolean showControls, AdConfig adConfig) {
        adData = adObject;
        this.showControls = showControls;
        this.adConfig = adConfig;
        // The advert id doubles as the row key for every stat update here.
        advertId = adConfig.getAdvertId();
        this.eventTracker = eventTracker;
        videoUrl = adObject.getAdvLink();
        // posterView is created before setupPlaybackControls, which hands it to the controls as
        // their poster view.
        posterView = new LoadingView(activity, adData);
        setupPlayerView();
        setupPlaybackControls();
        setupPosterLayout();

        // Added last, so as the latest child of this RelativeLayout the poster draws above the
        // player and controls until the ready state hides it.
        addView(posterView, posterLayoutParams);
        fadeInPoster();
    }

    /**
     * Forwards the exception from error.a() to onPlaybackError, which ends the activity.
     */
    @Override
    public void a(e_2 error) {
        onPlaybackError(error.a());
    }

    @Override
    public void a(boolean enabled) {

    }

    /**
     * Handles playback-state codes 1 to 4 and ignores any other code. Code 1 only resets
     * videoState to 0 and leaves the views unchanged.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 1:
                videoState = 0;
                break;

            case 2:
                DebugLog.log("onPlayerStateChanged: STATE_BUFFERING", 6);
                // The spinner shown here is hidden again when state 3 arrives.
                playbackControls.setLoading(true);
                break;

            case 3:
                DebugLog.log("onPlayerStateChanged: STATE_READY", 6);
                // Ready means frames can show, so the poster is hidden and the progress polling is
                // started through startProgressUpdates, which only starts it once.
                posterView.setVisibility(View.GONE);
                playbackControls.setLoading(false);
                playbackControls.startProgressUpdates();
                ((ADView) activity).initWebLayout();
                break;
            case 4:
                if (!completed) {
                    videoState = 6;
                    DebugLog.log("STATE_ENDED", 1);
                    // The elapsed time is stored as the total seconds text, so it parses as a
                    // number of seconds.
                    eventTracker.updateAdStatProgress(advertId, 4, 1,
                            Integer.parseInt(VideoStatPrefs.getElapsedTime(activity)));
                    AdConfig.getInstance(activity).sendResult(ADResultListener.ADResult.adViewCompletely, adData.getToken());
                    VideoStatPrefs.setCompleted(activity, 1);
                    ((ADView) activity).initFullImagePanel(false);
                    // release stops the progress loop and frees the player. completed is set
                    // afterwards, so a repeated state 4 skips this whole block.
                    playbackControls.release();
                    completed = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void d() {

    }

    @Override
    public void a(m trackGroups, g trackSelections) {

    }

    @Override
    public void a(q error) {

    }

    @Override
    public void a(x timeline, Object manifest) {

    }

    /**
     * Acts only when b() on the player returns false. It passes resumePosition to a(long) before
     * calling a(true), then sets videoState to 3.
     */
    public void resumePlayback() {
        if (!playerView.getPlayer().b()) {
            playerView.getPlayer().a(resumePosition);
            playerView.getPlayer().a(true);
            videoState = 3;
        }
    }

    public boolean isErrorOccurred() {
        return errorOccurred;
    }

    public int getVideoState() {
        return videoState;
    }

    @Override
    public void a(int bufferedPercentage, long bufferedDuration, long totalDuration) {

    }

    /**
     * Sets errorOccurred first so isErrorOccurred reports the failure, then releases the player
     * before recording, reporting and finishing the activity. The result goes through
     * AdConfig.getInstance rather than the adConfig field.
     */
    void onPlaybackError(Exception exception) {
        errorOccurred = true;
        playerView.releasePlayer();
        ErrorHandler.handle(activity, exception);
        eventTracker.updateAdClosedAndAction(advertId, 1, 300);
        Log.d("Video-View", "onErrorOccurred() called with: error = [" + exception + "]");
        AdService.sendStat(activity, advertId);
        AdConfig.getInstance(activity).sendResult(ADResultListener.ADResult.internalError, adData.getToken());
        activity.finish();
    }

}
