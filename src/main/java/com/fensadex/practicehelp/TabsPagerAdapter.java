/*
 * Supplies three pager pages, each a newly created fragment, with titles taken from string
 * resources through the stored context.
 */
package com.fensadex.practicehelp;

import android.content.Context;

/**
 * Three fixed tabs; page order here must match the title order in getPageTitle.
 */
public class TabsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private Context context;
    public TabsPagerAdapter(Context context, android.support.v4.app.FragmentManager fm) {
        super(fm);
		this.context = context;
    }
 
    @Override
    public android.support.v4.app.Fragment getItem(int index) {
 
        switch (index) {
        case 0:
            // FragmentPagerAdapter calls getItem only when it has no fragment for the position
            // yet, so returning a new instance each time is expected.
            return new ProductFragment();
        case 1:
            return new PdfListFragment();
         // Index 2 lands here, as would any index past the count.
         default:
             return new PdfBookListFragment();

        }
    }
 
    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 3;
    }

	@Override
	public CharSequence getPageTitle(int position) {
		// Stays null for a position outside 0 to 2, so such a tab gets no title.
		String tab = null;

		switch (position) {
			case 0:
				tab = context.getString(R.string.StringTit5);
				break;
			case 1:
				tab = context.getString(R.string.StringTit4);
				break;
			case 2:
				tab = context.getString(R.string.StringTit6);
				break;



		}

		return tab;
	}
}
