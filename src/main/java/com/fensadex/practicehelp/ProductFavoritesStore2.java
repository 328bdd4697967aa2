/*
 * Persists ShopProduct favorites as a Gson JSON array under one key in its own private preferences
 * file, separate from the file used for Product favorites. SampleAdapter appends to it while
 * binding rows. Each add or remove loads the whole list, edits it and writes it all back.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductFavoritesStore2 {

    public ArrayList<ShopProduct> loadFavorites(Context context) {
        // Null means nothing was ever saved; an emptied list is stored as "[]" and loads as an
        // empty ArrayList.
        ArrayList<ShopProduct> favorites = null;

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "PRODUCT_APP2", Context.MODE_PRIVATE);
        if (sharedPrefs.contains("Product_Favorite2")) {
            String jsonFavorites = sharedPrefs.getString("Product_Favorite2", null);
            Gson gson = new Gson();
            ShopProduct[] productFavorites = gson.fromJson(jsonFavorites,
                    ShopProduct[].class);

            List<ShopProduct> favoriteList = Arrays.asList(productFavorites);
            favorites = new ArrayList<>(favoriteList);
        }

        return favorites;
    }

    public void removeFavoriteAt(Context context, int removeIndex) {
        ArrayList<ShopProduct> favorites = loadFavorites(context);
        if (favorites != null) {
            // An index outside the loaded list throws IndexOutOfBoundsException before anything is
            // written.
            favorites.remove(removeIndex);
            saveFavorites(context, favorites);
        }
    }
    public void addFavorite(Context context, ShopProduct product) {
        List<ShopProduct> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<>();

        // There is no duplicate check here; SampleAdapter's recorded set is what stops the same
        // file name from being stored twice within one adapter's lifetime.
        favorites.add(product);
        saveFavorites(context, favorites);
    }

    public void saveFavorites(Context context, List<ShopProduct> favorites) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "PRODUCT_APP2", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString("Product_Favorite2", jsonFavorites);

        editor.commit();
    }
}
