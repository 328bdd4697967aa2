/*
 * Saves a JSON array of ad units into the local database. Each element is parsed with
 * AdUnit.parseAdUnit. A unit whose id is above 0 is first updated through AdDatabaseHelper and
 * inserted only when that update changes no rows. A JSONException stops the loop at the failing
 * element, and units already written stay in storage.
 */
package com.dallero.sdk.ads;

import android.content.Context;

import com.dallero.sdk.storage.AdDatabaseHelper;
import com.dallero.sdk.storage.ErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;

public class AdUnitLoader {

    private Context context;
    private String json;

    AdDatabaseHelper storage;

    public AdUnitLoader(Context context, String json) {

        this.context = context;
        this.json = json;
        // A new database helper is created for each loader.
        this.storage = new AdDatabaseHelper(context);
    }

    /**
     * For example, an array of three units with ids 5, 0 and 7 writes units 5 and 7 and skips the
     * middle one.
     */
    public void loadAdUnits() {

        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                AdUnit adUnit = new AdUnit().parseAdUnit(context, item);
                // id stays 0 when "id" is missing or the element is not a JSON object, so such
                // elements are skipped.
                if (adUnit != null && adUnit.getId() > 0) {
                    // Insert only when no stored unit was updated
                    if (storage.updateAdUnit(adUnit) == 0) {
                        storage.insertAdUnit(adUnit);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorHandler.handleError(context, e);
        }

    }

}
