/*
 * Shows ShopProduct items in a ListView, with the caller's list shared with ArrayAdapter but read
 * directly by getCount, getItem and getView. addProduct and add append an item and redraw, and
 * removeAt deletes by index and redraws. Row views are recycled through a ViewHolder kept in each
 * view's tag.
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

public class ShopProductAdapter extends ArrayAdapter {

    private Context context;
    List<ShopProduct>shopProducts;
    ProductFavoritesStore2 shopProductStore;

    public ShopProductAdapter(Context context, List<ShopProduct> products) {
        super(context, R.layout.product_list_item, products);
        this.context = context;
        // The list is held by reference, so any change the caller makes to it appears after the
        // next notifyDataSetChanged.
        this.shopProducts = products;
        shopProductStore = new ProductFavoritesStore2();
    }

    public ShopProduct getProduct(int position) {
        return shopProducts.get(position);
    }


    public void addProduct(ShopProduct product) {
        // The superclass holds the same list, so the item is added to it once, here.
        shopProducts.add(product);
        notifyDataSetChanged();
    }

    @Override
    public void add(Object object) {
        // The cast is unchecked; passing anything other than a ShopProduct throws
        // ClassCastException.
        ShopProduct product = (ShopProduct) object;
        addProduct(product);
    }


    public void removeAt(int position) {

        // The int argument removes by index; an index outside the list throws
        // IndexOutOfBoundsException.
        shopProducts.remove(position);
        notifyDataSetChanged();

    }

    public void refresh(ShopProduct p) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.shopProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates product_list_item2 rather than the layout given to super, because this
            // override builds every row itself.
            convertView = inflater.inflate(R.layout.product_list_item2, null);
            vh = new ViewHolder();
            vh.nameView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_name);
            vh.descView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_desc);
            vh.priceView = (CustomTextView) convertView.findViewById(R.id.txt_pdt_price);
            vh.favoriteButton = (ImageView) convertView.findViewById(R.id.imgbtn_favorite);

            // A recycled view brings its holder back through getTag, so the lookups run once per
            // inflated row.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ShopProduct product = getProduct(position);

        vh.nameView.setText(product.getName());
        vh.descView.setText(product.getDescription());
        vh.priceView.setText(product.getPrice());


        return convertView;
    }

    @Override
    public void remove(Object object) {
        ShopProduct product = (ShopProduct) object;
        // Redraws the list but leaves the product in it; refresh does not use its argument.
        this.refresh(product);
    }

    private class ViewHolder {
        TextView nameView;
        TextView descView;
        TextView priceView;
        ImageView favoriteButton;
    }

}
