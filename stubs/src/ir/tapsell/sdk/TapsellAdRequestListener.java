// Stand-in for Tapsell's ad request callback (ir.tapsell.sdk.TapsellAdRequestListener); every
// caller overrides all five methods and AdRequestListener implements it.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onError(String error);

    void onAdAvailable(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();

    void onExpiring(TapsellAd ad);
}
