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

/**
 * Hosts two tabs, SampleFragment and SampleListFragment, and colours the selected tab.
 */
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



        // Both ints are read from the arguments; without arguments i() is null and this throws.
        int levelIndex = i().getInt(a(R.string.CodingGet41));
        int gradeIndex = i().getInt(a(R.string.CodingGet42));
         Bundle bundle = new Bundle();
        bundle.putInt(a(R.string.CodingGet41), levelIndex);
        bundle.putInt(a(R.string.CodingGet42), gradeIndex);

        // These fragments get the bundle but are never added; the tabs build their own instances
        // with null arguments.
        TabHostFragment tabhostFragment = new TabHostFragment();
        SampleFragment sampleFragment = new SampleFragment();

        tabhostFragment.g(bundle);
        sampleFragment.g(bundle);

        tabHost.setup(k(),  n(), R.id.RealTabContent);

        // create & add tabs


        tabHost.addTab(tabHost.newTabSpec("fragmentb").setIndicator(a(R.string.CodingGet43)),SampleFragment.class, null);
        TabWidget tw = tabHost.getTabWidget();
        tw.setBackgroundColor(l().getColor(R.color.TabHostColor));
        // Tab 0 is current right after the first addTab, so it is marked selected before the
        // second tab exists.
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(l().getColor(R.color.TabHostColorSelect));
        tabHost.addTab(tabHost.newTabSpec("fragmentc").setIndicator(a(R.string.CodingGet44)),SampleListFragment.class, null);


        float scale = l().getDisplayMetrics().density;
        // 50 dp turned to pixels, for example density 2.0 gives 100 px.
        int dpAsPixels = (int) (50*scale);
        tabHost.getTabWidget().getLayoutParams().height = dpAsPixels;

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()

        {

            @Override
            public void onTabChanged(String arg0)
            {


                updateTabColors(tabHost);
            }

        });
        return view ;

    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTabHostListener) {
            listener = (OnTabHostListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (i() != null)
        {
            argumentOne =  i().getString("param1");
            argumentTwo = i().getString("param2");
        }
    }



    /**
     * Resets every tab to the base colour, then marks the current one; both branches do the same
     * thing.
     */
    public void updateTabColors( TabHost tabHost)
    {

        for (int   i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
        {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(l().getColor(R.color.TabHostColor));
        }

        if (tabHost.getCurrentTab() == 0)
        {

            tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(l().getColor(R.color.TabHostColorSelect));
        }
        else
        {
            tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(l().getColor(R.color.TabHostColorSelect));
        }

    }





    @Override
    public void d()
    {
        super.d();
        listener = null;
    }




    public static interface OnTabHostListener {

    }

}
