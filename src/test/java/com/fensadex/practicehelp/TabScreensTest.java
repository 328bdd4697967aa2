/*
 * Checks the grade tab screens and a locked lesson unlocked by a rewarded ad, showing each
 * fragment in the main screen's content area. The grade tabs hold a grade-book grid and an
 * 11-lesson grid where position 1 is open and position 2 carries the lock cover. Tapping a lesson
 * opens a two-tab sample host whose tabs share its argument. A watched ad sets a stored flag, and
 * after a pause and resume the finish screen shows.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.AdapterView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ir.tapsell.sdk.Tapsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab screens the code holds, shown in the main screen's content as a test may show them. */
public class TabScreensTest extends LessonScreens {

    /**
     * The Tapsell ad flag is static, so it is cleared after each test; otherwise the second test's
     * true value would leak into later tests.
     */
    @After
    public void noAds() {
        Tapsell.setAdAvailable(false);
    }

    /**
     * commitNow attaches the fragment synchronously, so getView() is not null when tab() or grid()
     * reads it straight after.
     */
    void show(Fragment screen) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, screen).commitNow();
        idle();
    }

    /** Selects a tab of a tab screen; returns the tab's fragment. */
    static Fragment tab(Fragment host, int index, String tag) {
        ((FragmentTabHost) host.getView().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Lets the tab host attach the selected child fragment, so the lookup by tag that follows
        // can find it.
        idle();
        return host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Builds a fresh item view for the position and checks whether its CoverPic background was
     * made from applockcover; a missing background counts as unlocked.
     */
    static boolean locked(AdapterView<?> grid, int position) {
        Drawable cover = grid.getAdapter().getView(position, null, grid).findViewById(R.id.CoverPic).getBackground();
        return cover != null && shadowOf(cover).getCreatedFromResId() == R.drawable.applockcover;
    }

    /**
     * Waits until the adapter holds exactly the expected number of rows, so the position checks
     * never run against a list that is still filling.
     */
    static AdapterView<?> grid(Fragment lessons, int rows) throws Exception {
        final AdapterView<?> grid = lessons.getView().findViewById(R.id.listViewSession);
        waitFor(() -> grid.getAdapter().getCount() == rows);
        return grid;
    }

    @Test
    public void theGradeTabsLessonGridAndSampleTabsWork() throws Exception {
        openMain("0");
        GradeTabFragment grades = new GradeTabFragment();
        show(grades);
        assertTrue(tab(grades, 0, "CodingGet24") instanceof GradeBookGridFragment);
        // Tab 1 must list 11 lessons: position 1 has no lock cover and position 2 has one.
        AdapterView<?> lessons = grid(tab(grades, 1, "CodingGet25"), 11);
        assertFalse(locked(lessons, 1));
        assertTrue(locked(lessons, 2));
        // Tapping lesson 0 replaces the shown fragment with the sample tab host.
        tap(lessons, 0);
        Fragment samples = shown();
        assertTrue(samples instanceof TabHostFragment);
        Fragment first = tab(samples, 0, "fragmentb");
        assertTrue(first instanceof SampleFragment);
        list(first, 2);
        Fragment second = tab(samples, 1, "fragmentc");
        assertTrue(second instanceof SampleListFragment);
        list(second, 1);
        // Both child tabs must carry the host's int under the CodingGet42 key, so the host passes
        // that argument on to each tab.
        for (Fragment each : new Fragment[] {first, second})
            assertEquals(samples.getArguments().getInt(str(R.string.CodingGet42)), each.getArguments().getInt(str(R.string.CodingGet42)));
    }

    @Test
    public void aRewardedAdUnlocksALockedLessonAndShowsTheFinishScreen() throws Exception {
        openMain("0");
        show(new ResultCallbacks());
        // Position 2 is locked, so the tap raises an AlertDialog; the ad is made available only
        // after it appears and before its positive button is pressed.
        tap(grid(shown(), 11), 2);
        Tapsell.setAdAvailable(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored flag under this key turning true is the sign that the reward arrived.
        waitFor(() -> prefs().getBoolean("0+2NewSummerGet24", false));
        // the ad's screen closes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        idle();
        assertTrue(shown() instanceof tamrin_exercise_finish);
    }
}
