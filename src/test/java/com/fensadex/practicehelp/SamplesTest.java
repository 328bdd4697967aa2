/*
 * Exercises the sample-question screens reached from a lesson's dialog through the category
 * chooser. For each of the four categories, the tests download a PDF and check its file, its
 * favorites record and the VIEW intent. They also cover stub failures for the file and for the
 * list endpoint, and check that a retry reloads the list without adding duplicate rows. Other
 * tests check that a reused row view shows its own item, and that files already on disk are
 * recorded once each. The last test checks that some class indexes hide rows. Each test starts
 * from openMain, and backendWorks clears every injected failure afterwards.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fensadex.practicehelp.appp.AppController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SamplesTest extends LessonScreens {
    /**
     * Indexed by category type minus one: type 1 uses btn_no and type 4 uses btn_yes2.
     */
    static final int[] BUTTONS = {R.id.btn_no, R.id.btn_lastterm, R.id.btn_yes, R.id.btn_yes2};

    @After
    public void backendWorks() {
        // Failures set on the stub persist, so the list endpoint and each of the four sample files
        // are restored after every test.
        BackendServer.setFailure("/CodingGet45", null);
        for (int type = 1; type <= 4; type++) BackendServer.setFailure("/files/sample-10101-" + type + "-a.pdf", null);
    }

    /** The category chooser that the lesson dialog's sample-questions button opens. */
    View openCategories() throws Exception {
        click(tapLesson(0), R.id.btn_no);
        return categories();
    }

    View categories() {
        // Returns the view of the first SemesterChooseFragment in the manager, and fails the test
        // if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SemesterChooseFragment) return f.getView();
        throw new AssertionError("no category chooser");
    }

    @Test
    public void eachCategoryListsDownloadsRecordsAndOpensItsPdfs() throws Exception {
        openMain("0");
        // Each category opens a different fragment class, indexed like BUTTONS.
        Class<?>[] screens = {SampleFragment.class, SampleListFragment.class, SampleGridFragment.class, SampleGridFragment2.class};
        for (int type = 1; type <= 4; type++) {
            click(openCategories(), BUTTONS[type - 1]);
            assertEquals(screens[type - 1], shown().getClass());
            // Type 1 lists two samples and every other type lists one.
            AdapterView<?> list = list(shown(), type == 1 ? 2 : 1);
            download(list, 0);
            String name = "sample-10101-" + type + "-a.pdf";
            assertEquals(581, file("download/" + name).length());
            // Records are stored in download order, so after the download for type n, entry n-1
            // holds that file's name in its price field.
            assertEquals(name, new ProductFavoritesStore2().loadFavorites(main).get(type - 1).getPrice());
            tap(list, 0);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content://com.fensadex.practicehelp.provider/download/" + name, view.getDataString());
            // Going back to the main screen lets the next pass open the chooser again from the
            // lesson dialog.
            main.onBackPressed();
        }
        // the notice about a PDF reader came with the first tap only
        int notices = 0;
        // ProgressDialog extends AlertDialog, so progress dialogs are excluded to count only the
        // notices.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) notices++;
        assertEquals(1, notices);
        assertEquals(4, new ProductFavoritesStore2().loadFavorites(main).size());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndNoRecord() throws Exception {
        openMain("0");
        for (int type = 1; type <= 4; type++) {
            String name = "sample-10101-" + type + "-a.pdf";
            // A "drop" failure on this file makes its download fail.
            BackendServer.setFailure("/files/" + name, "drop");
            click(openCategories(), BUTTONS[type - 1]);
            download(list(shown(), type == 1 ? 2 : 1), 0);
            assertFalse(file("download/" + name).exists());
            main.onBackPressed();
        }
        // nothing was recorded as downloaded
        assertNull(new ProductFavoritesStore2().loadFavorites(main));
    }

    @Test
    public void aFailedLoadOffersTheRetryAndEachLoadListsTheSamplesOnce() throws Exception {
        openMain("0");
        // A one-element array lets the listener lambda update the count.
        final int[] loads = {0};
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> loads[0]++);
        for (int type = 1; type <= 4; type++) {
            BackendServer.setFailure("/CodingGet45", "drop");
            click(openCategories(), BUTTONS[type - 1]);
            final View retry = shown().getView().findViewById(R.id.ConnectionFaultImage);
            // The retry image appears only after the failed load, and by then the loading panel
            // must be hidden.
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, shown().getView().findViewById(R.id.loadingPanel).getVisibility());
            BackendServer.setFailure("/CodingGet45", null);
            retry.performClick();
            int rows = type == 1 ? 2 : 1;
            AdapterView<?> list = list(shown(), rows);
            // the retry image is still there: a second tap loads the list again
            final int before = loads[0];
            retry.performClick();
            waitFor(() -> loads[0] > before);
            // A reload must replace the rows, not append to them: the count stays 2 for type 1 and
            // 1 for the others.
            assertEquals(rows, list.getAdapter().getCount());
            main.onBackPressed();
        }
    }

    /** The row of position 1 that the list's adapter makes from the row view of position 0. */
    static String reusedRow(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        // Passing row 0's view as the convertView for position 1 makes the adapter reuse it, so
        // stale labels from row 0 would show here.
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

    /** Files already on the device when a list is first shown are recorded once each, new row or reused. */
    @Test
    public void aFirstShownListRecordsEachPresentFileOnce() throws Exception {
        openMain("0");
        // Both booklet files and both type-1 sample files exist before either list is first shown.
        for (String path : new String[] {"downloadBook/booklet-10101-1-a.pdf", "downloadBook/booklet-10101-1-b.pdf",
                "download/sample-10101-1-a.pdf", "download/sample-10101-1-b.pdf"}) {
            file(path).getParentFile().mkdirs();
            file(path).createNewFile();
        }
        openSession(1);
        // Drawing one row fresh and one from a reused view must still record each present file
        // only once.
        reusedRow(list(shown(), 2));
        assertEquals(1, new ProductFavoritesStore3().loadFavorites(main).size());
        assertEquals(1, new ProductFavoritesStore().loadFavorites(main).size());
        openMain("0");
        click(openCategories(), R.id.btn_no);
        reusedRow(list(shown(), 2));
        // Both pre-made sample files are recorded, one entry each.
        assertEquals(2, new ProductFavoritesStore2().loadFavorites(main).size());
    }

    @Test
    public void classes9To11HideTheBookletAndMidtermRows() throws Exception {
        for (String classIndex : new String[] {"8", "9"}) {
            openMain(classIndex);
            // Class index "8" expects the rows to be visible, and "9" expects them to be gone.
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
}
