/*
 * Lists Product items and checks each row against the favorites returned by ProductFavoritesStore.
 * The products list is shared with ArrayAdapter, yet getCount, getItem and getView read it
 * directly. add and addProduct append an item and redraw, and removeAt deletes by index and
 * redraws. For each row, getView fills in name, description and price and calls isFavorite, which
 * loads the stored favorites again.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter {

    private Context context;
    List<Product>products;
    ProductFavoritesStore productStore;

    public ProductListAdapter(Context context, List<Product> products) {
        super(context, R.layout.product_list_item, products);
        this.context = context;
        this.products = products;
        productStore = new ProductFavoritesStore();
    }

    public Product getProduct(int position) {
        return products.get(position);
    }

    /**
     * Linear search that returns false when the store gives null or an empty list, and true at the
     * first entry whose id equals p's. getView calls this for every row it draws, so each row
     * makes one loadFavorites call.
     */
    public boolean isFavorite(Product p) {
        boolean response = false;
        List<Product> favorites = productStore.loadFavorites(context);
        if (favorites != null) {
            for (Product prod : favorites) {
                // Relies on Product.equals, which compares the ids.
                if (prod.equals(p)) {
                    response = true;
                    break;
                }
            }
        }
        return response;
    }

    @Override
    public void add(Object object) {
        Product product = (Product) object;
        // The cast is unchecked; any object other than a Product throws ClassCastException.
        addProduct(product);
    }



    public void removeAt(int position) {

        // Index-based removal; a position outside the list throws IndexOutOfBoundsException.
        products.remove(position);
        notifyDataSetChanged();

    }

    public void addProduct(Product product) {
        // The superclass holds the same list, so the item is added to it once, here.
        products.add(product);
        notifyDataSetChanged();
    }

    public void refresh(Product p) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String username = prefs.getString(context.getString(R.string.getDown1), "Nokey");

        ViewHolder vh = null;
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated from product_list_item, the same layout handed to super.
            convertView = inflater.inflate(R.layout.product_list_item, null);
            vh = new ViewHolder();
            vh.nameView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_name);
            vh.descView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_desc);
            vh.priceView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_price);
            vh.favoriteButton = (ImageView) convertView.findViewById(R.id.imgbtn_favorite);

            convertView.setTag(vh);
        } else {
            // A recycled row already carries the ViewHolder set in the branch above.
            vh = (ViewHolder) convertView.getTag();
        }

        Product product = getProduct(position);

        vh.nameView.setText(product.getName());
        vh.descView.setText(product.getDescription());
        vh.priceView.setText(product.getPrice());

        if (isFavorite(product)) {
            vh.favoriteButton.setImageResource(R.drawable.jozve);
        } else {
            vh.favoriteButton.setImageResource(R.drawable.jozve);
        }
        return convertView;
    }

    @Override
    public void remove(Object object) {
        Product product = (Product) object;
        // Triggers a redraw only; the product is not taken out of products.
        this.refresh(product);
    }

    private class ViewHolder {
        TextView nameView;
        TextView descView;
        TextView priceView;
        ImageView favoriteButton;
    }

}
