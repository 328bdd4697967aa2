/*
 * Shows a list of FavoriteProduct entries, with the caller's list as the only backing store.
 * ArrayAdapter is handed the same list, but count, item lookup and row building read the favorites
 * field directly. Adding or removing changes that list, then calls notifyDataSetChanged so the
 * ListView redraws. Each row keeps its looked-up child views in a ViewHolder stored as the view's
 * tag.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FavoriteProductAdapter extends ArrayAdapter {

    private Context context;
    List<FavoriteProduct>favorites;
    ProductFavoritesStore3 favoriteStore;

    public FavoriteProductAdapter(Context context, List<FavoriteProduct> products) {
        super(context, R.layout.product_list_item, products);
        this.context = context;
        // The caller's list is kept by reference, so its own later edits show up after the next
        // notifyDataSetChanged.
        this.favorites = products;
        favoriteStore = new ProductFavoritesStore3();
    }

    public FavoriteProduct getFavorite(int position) {
        return favorites.get(position);
    }


    public void addFavorite(FavoriteProduct product) {
        // The superclass holds the same list, so the item is added to it once, here.
        favorites.add(product);
        notifyDataSetChanged();
    }

    @Override
    public void add(Object object) {
        FavoriteProduct product = (FavoriteProduct) object;
        addFavorite(product);
    }


    public void removeAt(int position) {

        // Removes by index, because the argument is an int; a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        favorites.remove(position);
        notifyDataSetChanged();

    }

    public void refresh(FavoriteProduct p) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return getFavorite(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows come from product_list_item2, not the layout passed to super, because this
            // override builds every row itself.
            convertView = inflater.inflate(R.layout.product_list_item2, null);
            vh = new ViewHolder();
            vh.nameView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_name);
            vh.descView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_desc);
            vh.priceView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_price);
            vh.favoriteButton = (ImageView) convertView.findViewById(R.id.imgbtn_favorite);

            // The holder travels with the view, so a recycled row skips the findViewById lookups
            // in the else branch.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        FavoriteProduct favorite = getFavorite(position);

        vh.nameView.setText(favorite.getName());
        vh.descView.setText(favorite.getDescription());
        vh.priceView.setText(favorite.getPrice());


        return convertView;
    }

    @Override
    public void remove(Object object) {
        FavoriteProduct product = (FavoriteProduct) object;
        // Only redraws: refresh ignores its argument and the item stays in the list. removeAt is
        // the method that takes an entry out.
        this.refresh(product);
    }

    private class ViewHolder {
        TextView nameView;
        TextView descView;
        TextView priceView;
        ImageView favoriteButton;
    }

}
