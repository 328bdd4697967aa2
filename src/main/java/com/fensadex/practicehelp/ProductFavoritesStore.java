/*
 * Persists Product favorites as one Gson JSON array under a single key in a private preferences
 * file. The whole list is rewritten on every change: addFavorite and removeFavoriteAt each load
 * the list, change it in memory and save it back.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductFavoritesStore {

    public ArrayList<Product> loadFavorites(Context context) {
        // Returns null, not an empty list, when the key has never been written. Once saved, even
        // an emptied list loads back as an empty list, because "[]" is stored.
        ArrayList<Product> favorites = null;

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "PRODUCT_APP", Context.MODE_PRIVATE);
        if (sharedPrefs.contains("Product_Favorite")) {
            String jsonFavorites = sharedPrefs.getString("Product_Favorite", null);
            Gson gson = new Gson();
            Product[] productFavorites = gson.fromJson(jsonFavorites,
                    Product[].class);

            List<Product> favoriteList = Arrays.asList(productFavorites);
            favorites = new ArrayList<>(favoriteList);
        }

        return favorites;
    }
    public void removeFavoriteAt(Context context, int removeIndex) {
        ArrayList<Product> favorites = loadFavorites(context);
        if (favorites != null) {
            // ArrayList.remove throws IndexOutOfBoundsException for an index outside 0 to size-1,
            // and nothing is saved then.
            favorites.remove(removeIndex);
            saveFavorites(context, favorites);
        }
    }
    public void addFavorite(Context context, Product product) {
        List<Product> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<>();

        // Appends without a duplicate check, so adding the same product twice stores two entries.
        favorites.add(product);
        saveFavorites(context, favorites);
    }

    public void saveFavorites(Context context, List<Product> favorites) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "PRODUCT_APP", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString("Product_Favorite", jsonFavorites);

        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }
}
