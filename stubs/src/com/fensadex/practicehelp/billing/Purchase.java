// Stand-in for the billing sample's Purchase: the bought sku and its (made-up) purchase token.
package com.fensadex.practicehelp.billing;

public class Purchase {
    private final String sku;
    private final String token;

    /**
     * The sample builds a Purchase from its JSON and signature; this one takes the sku and token
     * directly.
     */
    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
