/*
 * Binds SampleItem values to rows that show a title, a school and a watch label. As a side effect
 * of binding, it saves each available item marked for saving as a ShopProduct favorite. Saving
 * happens only when a row is drawn, so items the user never scrolls to are not stored. The
 * recorded set stops repeat saves while this adapter lives, but a new adapter starts empty and
 * will append again.
 */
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"FieldCanBeLocal", "deprecation", "unused"})
public class SampleAdapter extends BaseAdapter{
	private Context context;
	private List<SampleItem> items;
 private ProductFavoritesStore2 favoriteStore;
	 private CustomTextView watchLabel;
	// file names this adapter has recorded, so each item is stored once
	private Set<String> recorded = new HashSet<String>();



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
		// Read once per row from default preferences and passed as the first ShopProduct argument;
		// it is "Nokey" when the preference is absent.
		String kodMozo = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.getDown1),"Nokey");
	    favoriteStore = new ProductFavoritesStore2();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
		CustomTextView title;
		CustomTextView school;
		ImageView imageView;
 
        // A new row is inflated; new and recycled rows alike store their item and are filled below.
        if (view == null)  {
            // The placeholder image is set only on a newly inflated row; recycled rows keep
            // whatever image they had.
            view = inflater.inflate(R.layout.sample_row2, null);
            imageView = (ImageView) view.findViewById(R.id.image_id);
            imageView.setImageResource(R.drawable.question2);

            Log.d("TestAdapter","m.getUrl()");
        }
        // The non-short-circuit & evaluates both calls; an item already recorded is not stored
        // again.
        if (m.shouldSave() & m.isAvailable() && recorded.add(m.getFileName())) {
            ShopProduct product = new ShopProduct(kodMozo, m.getTitle(), m.getSchool(), m.getFileName());
            favoriteStore.addFavorite(context, product);
			Log.d("TestAdapter12", "m.getUrl()");
			Log.d("AddtoMemory", "m.getTitle()");
        }
        title = (CustomTextView) view.findViewById(R.id.title1_id);
        school = (CustomTextView) view.findViewById(R.id.school_id);
        watchLabel = (CustomTextView)view.findViewById(R.id.textView);
        // Both branches set text and background, so a recycled row that showed an available item
        // is cleared when it shows an unavailable one.
        if(m.isAvailable()){
            watchLabel.setText("مشاهده");
            watchLabel.setBackground(context.getResources().getDrawable(R.drawable.session10rectangular));
        } else {
            watchLabel.setText("");
            watchLabel.setBackground(null);
        }
        title.setText(m.getTitle());
        school.setText(m.getSchool());
        return view;
    }
}
