/*
 * Drives the overlay shown over an ad video: a progress donut, a loading spinner, a mute toggle
 * and a close button. It also records viewing stats as playback advances. attachTo adds the layout
 * to a parent and binds its views, and setAdConfig supplies the advert id that keys every stats
 * update. startProgressUpdates begins a Handler loop that reads the player every 500 ms and feeds
 * updateProgress. The playing flag is shared by the loop, startProgressUpdates and release, so a
 * second ready event does not queue another loop. Close and mute clicks write the same stats
 * stores and act on the player directly.
 */
package com.dallero.sdk.player.view;

import android.app.Activity;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.core.AdConfig;
import com.dallero.sdk.ads.AdObject;
import com.dallero.sdk.core.init.api.AdService;
import com.dallero.sdk.player.util.ScreenUtils;
import com.dallero.sdk.player.util.VideoStatPrefs;
import com.dallero.sdk.player.widget.DonutProgressView;
import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.storage.AdStorage;

import java.util.Formatter;
import java.util.Locale;

public class VideoControls {

    /**
     * Message code for the self-rescheduling progress tick; release and the close listener remove
     * pending ticks by this code.
     */
    private static final int MSG_SHOW_PROGRESS = 100;

    private Activity activity;
    private VideoPlayerView videoView;
    private AdLayout controlsLayout;
    private ProgressBar progressBar;
    private ImageView muteButton;
    private Handler progressHandler;
    private DonutProgressView progressHolder;
    private AdDatabaseHelper eventTracker;
    /**
     * True while the progress loop is running. Only startProgressUpdates and release flip it, and
     * updateProgress does nothing while it is false.
     */
    private boolean playing = false;
    /**
     * Starts true, so the first mute click takes the muting branch.
     */
    private boolean soundOn = true;
    private boolean showControls = true;
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;
    private AdObject adData;
    private AdConfig adConfig;
    private LoadingView posterView;
    /**
     * Copied from adConfig in setAdConfig and 0 until then, so any stats written before that call
     * use id 0.
     */
    private long advertId;

    /**
     * The Handler is created with no Looper argument, so its ticks run on the thread that builds
     * the controls. When showControls is false, bindViews hides the close button.
     */
    VideoControls(Activity activity, VideoPlayerView player, boolean showControls) {
        this.activity = activity;
        this.videoView = player;
        progressHandler = new ProgressHandler();
        this.showControls = showControls;
        eventTracker = new AdDatabaseHelper(activity);
    }

    private String formatTime(int progress) {
        // Integer division happens before floor, so this simply truncates milliseconds to whole
        // seconds; 125400 ms gives 125.
        int secondsUnbounded = (int) Math.floor(progress / 1000);
        timeBuilder.setLength(0);
        return timeFormatter.format("%02d", secondsUnbounded).toString();
    }

    /**
     * Example: position 30000 and duration 40000 give 75.0, which is not above 75, so the 50
     * branch runs and stores level 2. The else-if chain writes only the highest band crossed on
     * each tick. Because ticks come every 500 ms, the same band is written again on every tick
     * while playback stays in it.
     */
    private void updateProgress(long position, long duration) {
        if (playing) {
            float percent = (((float) position) / duration * 100);
            int wholePercent = (int) percent;
            if (progressHolder != null) {
                // -9223372036854775807L marks a duration that is not known yet
                if (position > -1 &&
                        duration != -9223372036854775807L) {

                    // The first valid tick hides the poster if it is still showing.
                    if (posterView != null && posterView.getVisibility() == View.VISIBLE) {
                        posterView.setVisibility(View.GONE);
                    }
                    // Stores the total elapsed time in whole seconds.
                    VideoStatPrefs.setElapsedTime(activity, ScreenUtils.toTimeText(formatTime((int) position)));
                    progressHolder.getDonutPercent().setText(ScreenUtils.toDisplayText(String.valueOf(wholePercent) + "%"));
                    progressHolder.getDonutProgress().setProgress(wholePercent);
                    if (percent > 75) {
                        VideoStatPrefs.setViewed75(activity, 1);
                        eventTracker.updateViewPercent(advertId, 3);
                    } else {
                        if (percent > 50) {
                            VideoStatPrefs.setViewed50(activity, 1);
                            eventTracker.updateViewPercent(advertId, 2);
                        } else {
                            if (percent > 25) {
                                VideoStatPrefs.setViewed25(activity, 1);
                                eventTracker.updateViewPercent(advertId, 1);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Needs controlsLayout, so it runs only from attachTo. The spinner starts invisible until
     * setLoading changes it.
     */
    private void bindViews() {
        progressHolder = controlsLayout.getmProgress();
        progressBar = controlsLayout.getLoading();
        muteButton = controlsLayout.getmMute();
        muteButton.setOnClickListener(new MuteClickListener());
        progressBar.setVisibility(View.INVISIBLE);
        ImageView closeButton = controlsLayout.getmClose();
        closeButton.setOnClickListener(new CloseClickListener());
        if (!showControls) {
            closeButton.setVisibility(View.GONE);
        }
    }

    void startProgressUpdates() {
        // Starts polling; the playing flag keeps a second ready event from
        // queuing a duplicate loop.
        if (controlsLayout != null && !playing) {
            progressHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            playing = !playing;
        }
    }

    /**
     * The layout is created once and reused, but each call adds it to the group and binds the
     * click listeners again. This must run before startProgressUpdates and setLoading, which rely
     * on controlsLayout, progressBar and the time formatter set here.
     */
    void attachTo(ViewGroup group) {
        if (controlsLayout == null) {
            controlsLayout = new AdLayout(activity);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        group.addView(controlsLayout, params);
        bindViews();
        // formatTime writes through this formatter into the builder and clears the builder on each
        // call, so both must exist before the first progress tick.
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    }

    public void setPosterView(LoadingView posterView) {
        this.posterView = posterView;
    }


    /**
     * Must be called before the close button can be clicked, since the close listener calls
     * adConfig directly.
     */
    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
        advertId = this.adConfig.getAdvertId();
    }


    public void setAdData(AdObject adData) {
        this.adData = adData;
    }

    /**
     * A false value uses GONE rather than INVISIBLE, so the spinner then takes no layout space.
     */
    void setLoading(boolean loading) {
        progressBar.setVisibility(View.INVISIBLE);
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    void release() {
        // Stops the polling loop before freeing the player so no tick reads a released player;
        // the player is freed even when polling never started.
        if (playing) {
            progressHandler.removeMessages(MSG_SHOW_PROGRESS);
            playing = !playing;
        }
        videoView.releasePlayer();
    }

    /**
     * Each tick reads the player, updates progress and queues the next tick 500 ms later. The loop
     * keeps running until pending MSG_SHOW_PROGRESS messages are removed.
     */
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    // The values are read straight from the player on every tick, in this order,
                    // and handed to updateProgress as position then duration.
                    long playerDuration = videoView.getPlayer().f();
                    long playerPosition = videoView.getPlayer().g();
                    updateProgress(playerPosition, playerDuration);
                    msg = obtainMessage(MSG_SHOW_PROGRESS);
                    sendMessageDelayed(msg, 500);
                    break;
            }
        }
    }

    /**
     * Records the close in prefs and the database, then reports it to the service and to the ad
     * config. After that it stops the tick loop before releasing the player and finishing the
     * activity. A fresh AdDatabaseHelper is used here rather than the eventTracker field.
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            VideoStatPrefs.setClosed(activity, 1);
            AdDatabaseHelper eventTracker = new AdDatabaseHelper(activity);
            eventTracker.updateAdClosedAndAction(advertId, 1, 100);
            AdService.sendStat(activity, advertId);
            adConfig.sendResult(ADResultListener.ADResult.adVideoClosedOnView, adData.getToken());
            progressHandler.removeMessages(MSG_SHOW_PROGRESS);
            videoView.releasePlayer();
            activity.finish();
        }
    }

    /**
     * Each branch writes the prefs flag, swaps the icon file from AdStorage, records the mute
     * state and passes 0.0f or 0.8f to the player's a method. soundOn flips last, so the next
     * click takes the other branch.
     */
    private class MuteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (soundOn) {
                VideoStatPrefs.setMuted(activity, 1);
                muteButton.setImageURI(Uri.fromFile(AdStorage.getFile(activity, AdStorage.mutedIcon)));
                eventTracker.updateMuted(advertId, 1);
                videoView.getPlayer().a(0.0f);
            } else {
                VideoStatPrefs.setMuted(activity, 0);
                muteButton.setImageURI(Uri.fromFile(AdStorage.getFile(activity, AdStorage.soundIcon)));
                eventTracker.updateMuted(advertId, 0);
                videoView.getPlayer().a(0.8f);
            }
            soundOn = !soundOn;
        }
    }

    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {

        }
    };

}
