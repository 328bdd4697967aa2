/*
 * Builds a FragmentTabHost with a SampleFragment tab and a SampleListFragment tab, both given a
 * bundle that repeats two ints from this fragment's arguments under the same keys. The indicator
 * strip is 50 dp high, and every tab change repaints the indicators through updateTabColors.
 * onAttach requires the host to implement OnTabHostListener.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

public class TabHostFragment extends Fragment
{


    private OnTabHostListener listener;
    private FragmentTabHost tabHost;

    private String argumentOne;
    private String argumentTwo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
         View view = inflater.inflate(R.layout.fragment_tamrin__father, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.RealTabContent);
        this.tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);



        // Both ints are read from the arguments; without arguments getArguments() is null and this throws.
        int levelIndex = getArguments().getInt(getString(R.string.CodingGet41));
        int gradeIndex = getArguments().getInt(getString(R.string.CodingGet42));
         // getInt returns 0 for a key missing from the arguments, so both tabs then see 0.
         Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.CodingGet41), levelIndex);
        bundle.putInt(getString(R.string.CodingGet42), gradeIndex);

        // These fragments get the bundle but are never added; the tabs build their own instances
        // and get the same bundle from addTab below.
        TabHostFragment tabhostFragment = new TabHostFragment();
        SampleFragment sampleFragment = new SampleFragment();

        tabhostFragment.setArguments(bundle);
        sampleFragment.setArguments(bundle);

        // setup must come before addTab, which uses the child fragment manager and RealTabContent
        // container given here.
        tabHost.setup(getActivity(),  getChildFragmentManager(), R.id.RealTabContent);

        // create & add tabs


        tabHost.addTab(tabHost.newTabSpec("fragmentb").setIndicator(getString(R.string.CodingGet43)),SampleFragment.class, bundle);
        TabWidget tabWidget = tabHost.getTabWidget();
        tabWidget.setBackgroundColor(getResources().getColor(R.color.TabHostColor));
        // Only the first tab exists and it is current, so tab 0 starts highlighted before the
        // second tab is added.
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.TabHostColorSelect));
        tabHost.addTab(tabHost.newTabSpec("fragmentc").setIndicator(getString(R.string.CodingGet44)),SampleListFragment.class, bundle);


        float scale = getResources().getDisplayMetrics().density;
        // 50 dp scaled by density, e.g. 50 * 2.0 = 100 px; the int cast truncates, so 50 * 1.33
        // gives 66.
        int dpAsPixels = (int) (50*scale);
        tabHost.getTabWidget().getLayoutParams().height = dpAsPixels;

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()

        {

            @Override
            public void onTabChanged(String tabId)
            {


                // getCurrentTab already reports the new tab inside this callback, so the fresh
                // selection gets the highlight.
                updateTabColors(tabHost);
            }

        });
        return view ;

    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTabHostListener) {
            // Attaching to a context without OnTabHostListener throws RuntimeException.
            listener = (OnTabHostListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null)
        {
            argumentOne =  getArguments().getString("param1");
            argumentTwo = getArguments().getString("param2");
        }
    }



    /**
     * Resets every indicator to the base color and then highlights the current one; both branches
     * are identical, so the result does not depend on which tab is current.
     */
    public void updateTabColors( TabHost tabHost)
    {

        for (int   i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
        {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.TabHostColor));
        }

        if (tabHost.getCurrentTab() == 0)
        {

            tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.TabHostColorSelect));
        }
        else
        {
            tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.TabHostColorSelect));
        }

    }





    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }




    public static interface OnTabHostListener {

    }

}
