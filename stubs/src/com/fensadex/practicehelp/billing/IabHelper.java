// Stand-in for the in-app billing helper (IabHelper of the store's billing sample), which can't be
// had. No store is reached: set-up succeeds, the inventory is empty, a purchase flow answers unpaid
// (user cancelled) unless a test calls setTestPurchase(true), consume succeeds. Callbacks run on
// the main looper; dispose drops the ones still pending.
package com.fensadex.practicehelp.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static boolean testPurchase = false;
    private static int lastToken = 0;

    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnInventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Test hook: while true, purchase flows answer paid (default false: never paid). */
    public static void setTestPurchase(boolean paid) {
        testPurchase = paid;
    }

    /**
     * The key is ignored here; the sample keeps it to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final OnInventoryListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                        new Inventory());
            }
        });
    }

    /**
     * Unlike the sample, no purchase screen is started; the answer is posted straight to the
     * listener.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnPurchaseFinishedListener listener, String extraData) {
        final IabResult result;
        final Purchase purchase;
        if (testPurchase) {
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            purchase = new Purchase(sku, "test-token-" + (++lastToken));
        } else {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            purchase = null;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /** No store activity is started, so no activity result belongs to the helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        main.removeCallbacksAndMessages(null);
    }
}
