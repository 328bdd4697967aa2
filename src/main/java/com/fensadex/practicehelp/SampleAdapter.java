package com.fensadex.practicehelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fensadex.model.SampleItem;

import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "deprecation", "unused"})
public class SampleAdapter extends BaseAdapter{
	private Context context;
	private List<SampleItem> items;
 private ProductFavoritesStore2 favoriteStore;
	 private CustomTextView watchLabel;



	public SampleAdapter(Context context, List<SampleItem> items) {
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
        SampleItem m = items.get(position);
		String kodMozo = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.getDown1),"Nokey");
	    favoriteStore = new ProductFavoritesStore2();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
		CustomTextView title;
		CustomTextView pose;
		ImageView imageView;
 
        // A new row is inflated and its item stored; a recycled row is filled below all the same.
        if (view == null)  {
            view = inflater.inflate(R.layout.sample_row2, null);
            imageView = (ImageView) view.findViewById(R.id.image_id);
            imageView.setImageResource(R.drawable.question2);

            Log.d("TestAdapter","m.getUrl()");
            // The non-short-circuit & evaluates both calls; the result matches && since both are
            // booleans.
            if (m.isFavorite() & m.isAvailable()) {
                ShopProduct fp = new ShopProduct(kodMozo, m.getTitle(), m.getSchool(), m.getUrl());
                // Runs whenever a row is inflated, so scrolling can store the same item many
                // times.
                favoriteStore.addFavorite(context, fp);
				Log.d("TestAdapter12", "m.getUrl()");
				Log.d("AddtoMemory", "m.getTitle()");
            }
        }
        title = (CustomTextView) view.findViewById(R.id.title1_id);
        pose = (CustomTextView) view.findViewById(R.id.school_id);
        watchLabel = (CustomTextView)view.findViewById(R.id.textView);
        if(m.isAvailable()){
            watchLabel.setText("مشاهده");
            watchLabel.setBackground(context.getResources().getDrawable(R.drawable.session10rectangular));
        } else {
            watchLabel.setText("");
            watchLabel.setBackground(null);
        }
        title.setText(m.getTitle());
        pose.setText(m.getSchool());
        return view;
    }
}
