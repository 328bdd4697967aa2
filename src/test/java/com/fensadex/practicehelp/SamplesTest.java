package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SamplesTest extends LessonScreens {
    static final int[] GRIDS = {R.id.btn_yes, R.id.btn_yes2};

    @After
    public void backendWorks() {
        BackendServer.setFailure("/CodingGet45", null);
        for (int type = 3; type <= 4; type++) BackendServer.setFailure("/files/sample-10101-" + type + "-a.pdf", null);
    }

    /** The category chooser that the lesson dialog's sample-questions button opens. */
    View openCategories() throws Exception {
        click(tapLesson(0), R.id.btn_no);
        return categories();
    }

    View categories() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SemesterChooseFragment) return f.getView();
        throw new AssertionError("no category chooser");
    }

    @Test
    public void eachCategoryListsDownloadsRecordsAndOpensItsPdfs() throws Exception {
        openMain("0");
        int[] buttons = {R.id.btn_no, R.id.btn_lastterm, R.id.btn_yes, R.id.btn_yes2};
        Class<?>[] screens = {SampleFragment.class, SampleListFragment.class, SampleGridFragment.class, SampleGridFragment2.class};
        for (int type = 1; type <= 4; type++) {
            click(openCategories(), buttons[type - 1]);
            assertEquals(screens[type - 1], shown().getClass());
            AdapterView<?> list = list(shown(), type == 1 ? 2 : 1);
            download(list, 0);
            String name = "sample-10101-" + type + "-a.pdf";
            assertEquals(581, file("download/" + name).length());
            assertEquals(name, new ProductFavoritesStore2().loadFavorites(main).get(type - 1).getPrice());
            tap(list, 0);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content://com.fensadex.practicehelp.provider/download/" + name, view.getDataString());
            main.onBackPressed();
        }
        // the notice about a PDF reader came with the first tap only
        int notices = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) notices++;
        assertEquals(1, notices);
        assertEquals(4, new ProductFavoritesStore2().loadFavorites(main).size());
    }

    /** The row of position 1 that the list's adapter makes from the row view of position 0. */
    static String reusedRow(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        return texts(adapter.getView(1, adapter.getView(0, null, list), list));
    }

    @Test
    public void aReusedRowShowsItsOwnItem() throws Exception {
        openMain("0");
        openSession(1);
        AdapterView<?> booklets = list(shown(), 2);
        download(booklets, 0);
        // row 0's booklet is downloaded and labelled; row 1's is not
        assertEquals("Booklet 10101-1 B\nSchool B\n\n", reusedRow(booklets));
        openMain("0");
        click(openCategories(), R.id.btn_no);
        assertEquals("Sample 10101 type 1 B\nSchool B\n\n", reusedRow(list(shown(), 2)));
    }

    @Test
    public void classes9To11HideTheBookletAndMidtermRows() throws Exception {
        for (String classIndex : new String[] {"8", "9"}) {
            openMain(classIndex);
            int shown = classIndex.equals("8") ? View.VISIBLE : View.GONE;
            View lesson = tapLesson(0);
            assertEquals(shown, lesson.findViewById(R.id.Relative).getVisibility());
            assertEquals(shown, lesson.findViewById(R.id.RelativeBarom).getVisibility());
            click(lesson, R.id.btn_no);
            View categories = categories();
            assertEquals(shown, categories.findViewById(R.id.Midterm).getVisibility());
            assertEquals(shown, categories.findViewById(R.id.Midterm2).getVisibility());
        }
    }

    @Test
    public void aFailedGridLoadOffersARetryThatListsEachSampleOnce() throws Exception {
        openMain("0");
        for (int button : GRIDS) {
            BackendServer.setFailure("/CodingGet45", "drop");
            click(openCategories(), button);
            final View retry = shown().getView().findViewById(R.id.ConnectionFaultImage);
            final View loading = shown().getView().findViewById(R.id.loadingPanel);
            waitFor(() -> retry.getVisibility() == View.VISIBLE && loading.getVisibility() == View.GONE);
            BackendServer.setFailure("/CodingGet45", null);
            retry.performClick();
            AdapterView<?> list = list(shown(), 1);
            // the retry image is still there; a second tap loads the list again
            loading.setVisibility(View.VISIBLE);
            retry.performClick();
            waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals(1, list.getAdapter().getCount());
            main.onBackPressed();
        }
    }

    @Test
    public void aDroppedGridDownloadLeavesNoFileAndNoRecord() throws Exception {
        openMain("0");
        for (int type = 3; type <= 4; type++) {
            BackendServer.setFailure("/files/sample-10101-" + type + "-a.pdf", "drop");
            click(openCategories(), GRIDS[type - 3]);
            download(list(shown(), 1), 0);
            assertFalse(file("download/sample-10101-" + type + "-a.pdf").exists());
            main.onBackPressed();
        }
        assertNull(new ProductFavoritesStore2().loadFavorites(main));
    }
}
