/*
 * Turns a list of GradeItem values into rows that show an icon, a title and, for locked paid
 * items, a lock cover. Each getView call rereads an unlock flag from default shared preferences.
 * The flag's key is another stored preference plus "Ok", so a change to that flag shows on the
 * next redraw without rebuilding the adapter.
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

public class GradeAdapter2 extends BaseAdapter {

	private Context context;
	private List<GradeItem> items;
   private boolean unlocked;

	public GradeAdapter2(Context context, List<GradeItem> items) {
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
        GradeItem m = items.get(position);
		// If the key preference is absent, the lookup key becomes "NokeyOk".
		// SemesterChooseFragment reads this same stored-level-plus-"Ok" key as okKey.
		String key = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.CodingGetPro15), "Nokey")+"Ok";
		unlocked =PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key,false);
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView ;
		// Each call inflates a new row, so nothing from a previous row carries over and an
		// unlocked item needs no cover reset.
		customView = inflater.inflate(R.layout.srade_special_item, null);
        GradeViewHolder viewHolder = new GradeViewHolder();
        viewHolder.icon = (ImageView) customView.findViewById(R.id.Grade_Book_ID);
			viewHolder.cover = (TextView) customView.findViewById(R.id.CoverPic);
        viewHolder.title = (CustomTextView) customView.findViewById(R.id.lession_id);

        customView.setTag(viewHolder);
        Integer imageRes = m.getImageRes();
        viewHolder.title.setText(m.getTitle());
        // The item's boxed resource id is unboxed here, so a null image id throws.
        Drawable image = context.getResources().getDrawable(imageRes);

        // paid items that are neither purchased nor unlocked get the lock cover
        if (items.get(position).isPaid() && !items.get(position).isPurchased()&&!unlocked) {
            viewHolder.cover.setBackgroundResource(R.drawable.applockcover);
        }

        viewHolder.icon.setImageDrawable(image);

		return customView;
	}

	 static class GradeViewHolder {
		ImageView icon;
		TextView cover;
		CustomTextView title;
	}
}
