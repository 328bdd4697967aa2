// Stand-in for the Tapsell ad SDK entry point (ir.tapsell.sdk.Tapsell), which can't be had.
// No ad is available unless a test calls setAdAvailable(true); callbacks run on the main looper.
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tapsell {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean adAvailable = false;
    private static TapsellRewardListener rewardListener;
    private static int lastId = 0;

    /** Test hook: whether the next requests find an ad (default false). */
    public static void setAdAvailable(boolean available) {
        adAvailable = available;
    }

    /**
     * Nothing is set up here; the SDK itself registers the app key.
     */
    public static void initialize(Context context, String appKey) {
    }

    public static void setRewardListener(TapsellRewardListener listener) {
        rewardListener = listener;
    }

    static TapsellRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void requestAd(Context context, final String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        final boolean available = adAvailable;
        final String id = "test-ad-" + (++lastId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    listener.onAdAvailable(new TapsellAd(id, zoneId));
                } else {
                    listener.onNoAdAvailable();
                }
            }
        });
    }
}
