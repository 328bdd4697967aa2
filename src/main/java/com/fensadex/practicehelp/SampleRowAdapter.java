/*
 * Shows Booklet rows with a title, a school and a label, and while drawing saves qualifying
 * booklets to one of two favorite stores. getView both renders and saves: it reads a preference
 * value to use as the id of each saved item, and stores a booklet once per adapter instance,
 * tracked by file name in recorded. getItemId returns the position, and the items list is read in
 * place.
 */
package com.fensadex.practicehelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fensadex.model.Booklet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SampleRowAdapter extends BaseAdapter {
    private Context context;
    private List<Booklet> items;
    private ProductFavoritesStore3 favoriteStore;
    /**
     * Overwritten on each getView call, so it always points at the label of the row drawn last.
     */
    private CustomTextView viewLabel ;
    private ProductFavoritesStore productStore;
    // file names this adapter has recorded, so each booklet is stored once
    private Set<String> recorded = new HashSet<String>();
    public SampleRowAdapter(Context context, List<Booklet> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stores are rebuilt on every call; only the recorded file names are kept between rows.
        Booklet m = items.get(position);
        productStore = new ProductFavoritesStore();
        favoriteStore = new ProductFavoritesStore3();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "Nokey" when the preference is absent; this value becomes the id of every
        // item saved below.
        String username = prefs.getString(context.getString(R.string.getDown1), "Nokey");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Saving, label and text happen on every call, for new and recycled rows alike.
        if (convertView == null) {
            // Only newly inflated rows get the fixed image; recycled ones keep the image set when
            // they were first inflated.
            convertView = inflater.inflate(R.layout.sample_row2, null);
            ImageView imagePlay = (ImageView) convertView.findViewById(R.id.image_id);

            imagePlay.setImageResource(R.drawable.jozve);

            Log.d("AddtoMemory123", "m.getTitle()");
        }

        // non-short-circuit check of both flags; a booklet already recorded is not stored again
        if (m.shouldSave() & m.isViewable() && recorded.add(m.getFileName())) {
            // The newest booklet goes to ProductFavoritesStore3 as FavoriteProduct, all others to
            // ProductFavoritesStore as Product.
            if(m.isNewest()){
                // Reached only when both flags hold and the file name is new to recorded. Because
                // & binds tighter than &&, recorded.add runs only after both flags pass, so a
                // booklet that fails them is not marked and can still be saved on a later draw.
                // The fields map as id = preference value, name = title, description = school,
                // price = file name.
                FavoriteProduct favoriteProduct =
                        new FavoriteProduct(username,m.getTitle(),m.getSchool(),m.getFileName());
                favoriteStore.addFavorite(context,favoriteProduct);
            }
            else {
                // Same mapping as the branch above, but as a Product for the other store.
                Product product = new Product
                        (username, m.getTitle(), m.getSchool(), m.getFileName());
                productStore.addFavorite(context, product);
            }
            Log.d("12AddtoMemory", "m.getTitle()");
        }
        // Looked up on every call, since this adapter keeps no view holder.
        CustomTextView viewTitle = (CustomTextView) convertView.findViewById(R.id.title1_id);
        CustomTextView viewSchool = (CustomTextView) convertView.findViewById(R.id.school_id);
        viewLabel     = (CustomTextView) convertView.findViewById(R.id.textView);
        // Viewable rows get the label text and background, and all others are cleared, so a
        // recycled row never keeps a previous row's label.
        if(m.isViewable()){
            viewLabel.setText("مشاهده");
            viewLabel.setBackground(context.getResources().
                    getDrawable(R.drawable.session10rectangular));
        } else {
            viewLabel.setText("");
            viewLabel.setBackground(null);
        }
        viewTitle.setText(m.getTitle());
        viewSchool.setText(m.getSchool());
        return convertView;
    }

}
