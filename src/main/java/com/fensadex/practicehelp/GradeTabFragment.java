/*
 * Builds a two-tab FragmentTabHost inside its layout and keeps the tab colors and the activity
 * title in step with the grade index parsed from default shared preferences. The same if-chain
 * over indices 0 to 11 maps the index to a grade string in three places: onCreateView,
 * updateGradeTitle on every tab change, and setUserVisibleHint when the fragment becomes visible.
 * Any other index leaves the title untouched. Each title update casts the host activity to
 * Grade_Gride_View, and onAttach requires it to implement OnGradeListener, so the host must
 * satisfy both.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Hosts the book grid and ResultCallbacks tabs, and sets the activity title from the stored
 * grade index.
 */
public class GradeTabFragment extends Fragment
{


    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnGradeListener listener;
    private FragmentTabHost tabHost;

    /**
     * Read from the "param1" and "param2" arguments in onCreate when arguments exist.
     */
    private String argumentOne;
    private String argumentTwo;
    /**
     * Stays 0 until onCreateView parses the preference, so a title update that runs earlier uses
     * the index 0 mapping.
     */
    private int gradeIndex;
    /**
     * Never reassigned here, so the onCreateView titles for indices 0 to 2 end in a single
     * trailing space.
     */
    private String gradeSuffix = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tamrin__soal__ketab, container, false);
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.RealTabContent);
        // The layout must contain a FragmentTabHost with the platform tabhost id and a
        // RealTabContent frame.
        this.tabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);


        // setup must run before addTab; it ties the tabs to the child fragment manager and the
        // RealTabContent container.
        tabHost.setup(getActivity(),  getChildFragmentManager(), R.id.RealTabContent);

        // create & add tabs

        tabHost.addTab(tabHost.newTabSpec(getString(R.string.CodingGet24)).setIndicator(getString(R.string.CodingGet26)),GradeBookGridFragment.class, null);
        // The strip behind the indicators gets the base color; individual tabs are painted
        // separately.
        TabWidget tabWidget = tabHost.getTabWidget();
        tabWidget.setBackgroundColor(getResources().getColor(R.color.TabHostColor));
        // Only the first tab exists at this point and it is current, so this marks tab 0 as
        // selected before the second tab is added.
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.TabHostColorSelect));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.CodingGet25)).setIndicator(getString(R.string.CodingGet27)),ResultCallbacks.class, null);
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (0*scale);
        // 0 times the density is 0 on any screen, so the tab strip is given no height.
        tabHost.getTabWidget().getLayoutParams().height = dpAsPixels;
        // Same preference and default as in GradeBookGridFragment; parseInt throws if the stored
        // value is not an integer string.
        final  String gradeNumber = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.CodingGet28), getString(R.string.CodingGet31));
        gradeIndex = Integer.parseInt(gradeNumber);

        // Both branches make the same call, so every tab change resets the title without the
        // suffix and then repaints the indicator colors.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId)
            {
                Log.i("***Selected Tab", "Im currently in tab with index::"
                        + tabHost.getCurrentTab());
                if (tabHost.getCurrentTab() == 0) {

                    updateGradeTitle("");
                }
                else
                {

                    updateGradeTitle("");
                }
                // getCurrentTab already reports the newly selected tab inside this callback, so
                // the fresh selection gets the highlight.
                updateTabColors(tabHost);
            }

        });




        // Show the selected grade as the activity title
        if(gradeIndex==0)
         {
            // Only index 0 also stores the name in AppState.
            AppState.getInstance().setName(getString(R.string.grade_7));
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_7)+" "+gradeSuffix);
         }
        else if(gradeIndex==1)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_8)+" "+gradeSuffix);
        }
        else if(gradeIndex==2)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_9)+" "+gradeSuffix);
        }
        else if(gradeIndex==3)
        {

            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_1));
        }
        else if(gradeIndex==4)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_2));
        }
        else if(gradeIndex==5)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_3));
        }
        else if(gradeIndex==6)
        {

            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_1));
        }
        else if(gradeIndex==7)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_2));
        }
        else if(gradeIndex==8)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_3));
        }
        else if(gradeIndex==9)
        {

            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_1));
        }
        else if(gradeIndex==10)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_2));
        }
        else if(gradeIndex==11)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_3));
        }

        // By this point the title holds the grade string for indices 0 to 11, with gradeSuffix
        // appended for 0 to 2 only.
        return  view;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without OnGradeListener throws RuntimeException.
        if (context instanceof OnGradeListener) {
            listener = (OnGradeListener) context;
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
     * Paints every indicator with the base color, then the current one with the select color; both
     * branches do the same, so with two tabs and tab 1 current, tab 0 ends in the base color and
     * tab 1 in the select color.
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


    /**
     * Same index-to-string mapping as onCreateView but with no suffix, so after a tab change the
     * titles for indices 0 to 2 lose their trailing space.
     */
    public void updateGradeTitle( String selectedTabName)
    {

        // Indices outside 0 to 11 fall through every branch and leave the title unchanged.
        if(gradeIndex==0)
        {
            AppState.getInstance().setName(getString(R.string.grade_7));
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_7));
        }
        else if(gradeIndex==1)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_8));
        }
        else if(gradeIndex==2)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_9));
        }
        else if(gradeIndex==3)
        {

            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_1));
        }
        else if(gradeIndex==4)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_2));
        }
        else if(gradeIndex==5)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_3));
        }
        else if(gradeIndex==6)
        {

            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_1));
        }
        else if(gradeIndex==7)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_2));
        }
        else if(gradeIndex==8)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_3));
        }
        else if(gradeIndex==9)
        {

            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_1));
        }
        else if(gradeIndex==10)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_2));
        }
        else if(gradeIndex==11)
        {
            ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_3));
        }
    }



    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }
    /**
     * The title chain below duplicates updateGradeTitle and onCreateView, so a change to the
     * mapping has to be made in all three places.
     */
    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        // When the fragment becomes visible the title comes from the stored grade index.
        if (visible == true)
        {

            if(gradeIndex==0)
            {
                AppState.getInstance().setName(getString(R.string.grade_7));
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_7));
            }
            else if(gradeIndex==1)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_8));
            }
            else if(gradeIndex==2)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_9));
            }
            else if(gradeIndex==3)
            {

                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_1));
            }
            else if(gradeIndex==4)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_2));
            }
            else if(gradeIndex==5)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_10_3));
            }
            else if(gradeIndex==6)
            {

                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_1));
            }
            else if(gradeIndex==7)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_2));
            }
            else if(gradeIndex==8)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_11_3));
            }
            else if(gradeIndex==9)
            {

                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_1));
            }
            else if(gradeIndex==10)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_2));
            }
            else if(gradeIndex==11)
            {
                ((Grade_Gride_View)getActivity()).setTitleText(getString(R.string.grade_12_3));
            }
        }
    }

    /**
     * Declares no methods; it only serves the instanceof check in onAttach.
     */
    public static interface OnGradeListener {

    }

}
