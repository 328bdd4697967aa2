/*
 * Stores FavoriteProduct entries as a single Gson JSON array in a private preferences file of its
 * own, so this list never mixes with the Product or ShopProduct lists. Every change reloads the
 * array, edits the copy and rewrites the full JSON string.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductFavoritesStore3 {

    public ArrayList<FavoriteProduct> loadFavorites(Context context) {
        // Stays null when the key is missing, so callers must handle null; a saved empty list
        // instead reads back as an empty ArrayList.
        ArrayList<FavoriteProduct> favorites = null;

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "PRODUCT_APP3", Context.MODE_PRIVATE);
        if (sharedPrefs.contains("Product_Favorite3")) {
            String jsonFavorites = sharedPrefs.getString("Product_Favorite3", null);
            Gson gson = new Gson();
            FavoriteProduct[] productFavorites = gson.fromJson(jsonFavorites,
                    FavoriteProduct[].class);

            List<FavoriteProduct> favoriteList = Arrays.asList(productFavorites);
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that add
            // and remove can change.
            favorites = new ArrayList<>(favoriteList);
        }

        return favorites;
    }

    public void removeFavoriteAt(Context context, int removeIndex) {
        ArrayList<FavoriteProduct> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removing from an empty or shorter list throws IndexOutOfBoundsException and leaves
            // the stored JSON unchanged.
            favorites.remove(removeIndex);
            saveFavorites(context, favorites);
        }
    }
    public void addFavorite(Context context, FavoriteProduct product) {
        List<FavoriteProduct> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<>();

        favorites.add(product);
        saveFavorites(context, favorites);
    }

    public void saveFavorites(Context context, List<FavoriteProduct> favorites) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "PRODUCT_APP3", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString("Product_Favorite3", jsonFavorites);

        editor.commit();
    }
}
