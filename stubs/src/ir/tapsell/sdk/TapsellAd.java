// Stand-in for Tapsell's ad handle (ir.tapsell.sdk.TapsellAd). An ad can be shown once: showing
// plays it through (opened, closed, then the reward listener with completed=true) and uses it up.
package ir.tapsell.sdk;

import android.content.Context;

public class TapsellAd {
    private final String id;
    private final String zoneId;
    private boolean shown = false;

    TapsellAd(String id, String zoneId) {
        this.id = id;
        this.zoneId = zoneId;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return !shown;
    }

    public boolean isRewardedAd() {
        // Always true here; the SDK reports each ad's own type.
        return true;
    }

    public boolean isFileRemoved() {
        return false;
    }

    public void show(Context context, TapsellShowOptions options) {
        show(context, options, null);
    }

    public void show(Context context, TapsellShowOptions options, final TapsellAdShowListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        final TapsellAd ad = this;
        Tapsell.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOpened(ad);
                    listener.onClosed(ad);
                }
                TapsellRewardListener reward = Tapsell.getRewardListener();
                if (reward != null) {
                    reward.onAdShowFinished(ad, true);
                }
            }
        });
    }
}
