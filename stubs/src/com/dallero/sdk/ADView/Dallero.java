// Stand-in for the Dallero ad SDK entry point (com.dallero.sdk.ADView.Dallero), whose sources stay
// out of the build. No ad is available unless a test calls setAdAvailable(true); callbacks run on
// the main looper.
package com.dallero.sdk.ADView;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Dallero {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean adAvailable = false;
    private static String token;
    private final Set<String> loaded = new HashSet<String>();

    private Dallero() {
    }

    /** Test hook: whether the next loads find an ad (default false). */
    public static void setAdAvailable(boolean available) {
        adAvailable = available;
    }

    public static Dallero newInstance(Activity activity) {
        return new Dallero();
    }

    public void setToken(String value) {
        token = value;
    }

    public void loadAd(final String adId, final ADUtils.AdLoadListener listener) {
        final boolean available = adAvailable;
        if (available) {
            loaded.add(adId);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    listener.onAdReady(adId);
                } else {
                    listener.onLoadError(ADUtils.AdLoadListener.LoadErrorStatus.noAdReady);
                }
            }
        });
    }

    /** Plays a loaded ad through (reward, then a complete view); an ad is used up by showing it. */
    public void showAd(final String adId, final ADUtils.ADResultListener listener) {
        final boolean ready = loaded.remove(adId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onRewardReady(adId);
                    listener.onAdResult(ADUtils.ADResultListener.ADResult.adViewCompletely, adId);
                } else {
                    listener.onAdResult(ADUtils.ADResultListener.ADResult.noAdReady, adId);
                }
            }
        });
    }
}
