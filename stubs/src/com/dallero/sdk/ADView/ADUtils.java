// Stand-in for the Dallero ad SDK's listener holder (com.dallero.sdk.ADView.ADUtils). The enums are
// nested in the listeners because ExitDialog names them unqualified inside its anonymous listeners;
// the constant names are those the SDK's own sources use.
package com.dallero.sdk.ADView;

public class ADUtils {
    public interface AdLoadListener {
        enum LoadErrorStatus { noAdReady }

        void onAdReady(String adId);

        void onLoadError(LoadErrorStatus status);
    }

    public interface ADResultListener {
        enum ADResult { adViewCompletely, noAdReady }

        void onAdResult(ADResult result, String adId);

        void onRewardReady(String adId);
    }
}
