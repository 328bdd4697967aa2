// Stand-in for Tapsell's request options (ir.tapsell.sdk.TapsellAdRequestOptions); the callers
// pass the cache type as a literal (1), which is only kept.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    private final int cacheType;

    public TapsellAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}
