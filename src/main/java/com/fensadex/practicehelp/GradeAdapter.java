/*
 * Adapts a list of GradeItem objects for an adapter view, showing each item's name and cover
 * drawable in one row. Count, item and id come straight from the list reference passed to the
 * constructor, with the position used as the id. getView inflates a fresh row on each call, also
 * reads a preference flag, and fills the row from the item at that position.
 */
package com.fensadex.practicehelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensadex.model.GradeItem;

import java.util.List;

public class GradeAdapter extends BaseAdapter {

    private Context context;
    private List<GradeItem> items;
    private boolean unlocked;


    /**
     * Keeps the caller's list reference, so later changes to that list appear once the view is
     * told to refresh.
     */
    public GradeAdapter(Context context, List<GradeItem> items) {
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
        // Ids are positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GradeItem item = items.get(position);


        // Builds the same grade + "Ok" key as the dialog, e.g. grade "8" gives "8Ok", and reads it
        // again for every row.
        String okKey = PreferenceManager.getDefaultSharedPreferences(context).getString
                (context.getString(R.string.CodingGetPro15), "Nokey") + "Ok";

        unlocked= PreferenceManager.getDefaultSharedPreferences(context).getBoolean(okKey, false);



        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // a new row view is inflated on every call
        View itemView = li.inflate(R.layout.srade_special_item, null);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) itemView.findViewById(R.id.Grade_Book_ID);
        holder.title = (TextView) itemView.findViewById(R.id.CoverPic);
        holder.lessonName = (CustomTextView) itemView.findViewById(R.id.lession_id);
        itemView.setTag(holder);


        // getImageId is treated as a drawable resource id; an id that is not a drawable makes
        // getDrawable throw.
        Integer imageRes = Integer.valueOf(item.getImageId());
        holder.lessonName.setText(item.getName());
        Drawable cover = context.getResources().getDrawable(imageRes.intValue());
        holder.image.setImageDrawable(cover);


        return itemView;
    }

    /**
     * Holds the child views of one row and is stored as that row's tag.
     */
    static class ViewHolder{
        ImageView image;
        TextView title;
        CustomTextView lessonName;



    }
}
