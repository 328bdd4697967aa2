// Stand-in for the billing sample's Inventory; the stand-in store owns nothing, so it is empty.
package com.fensadex.practicehelp.billing;

public class Inventory {
    public boolean hasPurchase(String sku) {
        // Always false here; the sample answers from the purchases it loaded.
        return false;
    }
}
