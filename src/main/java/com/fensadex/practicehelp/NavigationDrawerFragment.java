/*
 * Inflates the drawer panel and wires it to the host's DrawerLayout and Toolbar through setUp,
 * which the activity calls again whenever the toolbar mode changes. onCreate reads from a private
 * preferences file whether the user has opened the drawer before. setUp opens the drawer
 * automatically on a first run that is not a restored instance, and the toggle's open callback
 * records that it has been seen. The shared AppState flag picks between the drawer toggle and a
 * back arrow.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NavigationDrawerFragment extends Fragment {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private View containerView;
    private boolean learnedDrawer;
    private boolean fromSavedState;

    /**
     * Writes one string into the private file named by prefFileName; apply() saves asynchronously,
     * so the call returns before the write reaches disk.
     */
    public static void savePreference(Context context, String preferenceName, String preferenceValue)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefFileName,context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName,preferenceValue);
        editor.apply();
    }

    /**
     * Reads from the same file as savePreference, returning the given default when the key is
     * missing.
     */
    public static String loadPreference(Context context, String preferenceName, String preferenceValue)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefFileName,context.MODE_PRIVATE);
        return sharedPreferences.getString(preferenceName, preferenceValue);
    }

    /**
     * Both helpers read this name on every call, so changing it points later reads and writes at a
     * different file.
     */
    public static String prefFileName = "testpref";



    public NavigationDrawerFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        return view;
    }

    /**
     * Needs the fragment attached, since it calls getActivity, and onCreate already run, since it
     * reads learnedDrawer and fromSavedState. Each call builds a new toggle for the given layout
     * and toolbar.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!learnedDrawer) {
                    // The flag is set in memory before saving, so later openings on this instance
                    // skip the write.
                    learnedDrawer = true;
                    // Stored under the key that onCreate reads back.
                    savePreference(getActivity()," user_learned_drawer ",learnedDrawer + "");
                }
                // The host's options menu is rebuilt each time the drawer opens or closes.
                getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                getActivity().invalidateOptionsMenu();
            }
        };
        // The drawer opens by itself only when it has never been opened and the fragment was not
        // recreated from saved state.
        if (!learnedDrawer && !fromSavedState) {
            this.drawerLayout.openDrawer(containerView);

        }

        // When enabled, the toggle becomes the drawer listener and shows the drawer indicator;
        // when disabled, it is not set as the listener and shows the backarrow drawable instead.
        // syncState refreshes the icon in both cases.
        if (AppState.getInstance().isEnabled()) {
            Log.d("intrueof drawer","intrueof drawer");
        this.drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        }
        else
        {
            Log.d("infalseof drawer","infalseof drawer");
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.backarrow);
            drawerToggle.syncState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is missing, the default "false" applies, so a new user sees the drawer open.
        // Boolean.valueOf gives true only for "true", ignoring case, so any other stored text reads
        // as false.
        String storedValue=loadPreference(getActivity(), " user_learned_drawer ", "false");
        learnedDrawer = Boolean.valueOf(storedValue);
            // A non-null bundle means the fragment is being recreated, which stops setUp from
            // opening the drawer again.
            if (savedInstanceState!=null){
            fromSavedState = true;
            }
    }
}
