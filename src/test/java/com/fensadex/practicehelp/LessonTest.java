/*
 * Tests the lesson flow of the main screen against the stub backend. The flow covers the session
 * grid, the answer-page list, the full-screen answer and marking-scheme screens with share and
 * save, load failures and retry, offline handling, a screen recreation, and the ad buttons chosen
 * by the AdsOk value passed to mainScreen. The backend's failure mode for "/CodingGet32" is static
 * shared state; tests set it to make page loads fail, and it is cleared after each test. Page
 * lists and images load asynchronously, so tests wait on adapters or drawables before reading
 * them.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonTest extends LessonTestBase {

    @After
    public void serveAgain() {
        // Clears the injected failure so the next test gets normal responses.
        BackendServer.setFailure("/CodingGet32", null);
    }

    @Test
    public void exerciseAnswersOpenFullScreenToShareAndSave() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        AdapterView<?> sessions = sessions(main, 0);
        // The first lesson of class 0 has 6 sessions, and row 0 shows session 1's label.
        assertEquals(6, sessions.getAdapter().getCount());
        assertTrue(texts(sessions.getAdapter().getView(0, null, sessions)).contains("جلسه 1"));
        tapRow(sessions, 0);
        final AdapterView<?> pages = view(main, R.id.tamrin_list);
        waitFor(() -> pages.getAdapter() != null);
        // Row 1 is the second answer page, whose title names lesson, session and page.
        assertTrue(texts(pages.getAdapter().getView(1, null, pages)).contains("Lesson 10101, session 1, page 2"));
        tapRow(pages, 1);
        final show_full full = open(nextStarted(main));
        // The image loads asynchronously, so the test waits for a drawable before checking the
        // title.
        waitFor(() -> ((ImageView) full.findViewById(R.id.full_image)).getDrawable() != null);
        assertEquals("Lesson 10101, session 1, page 2", ((TextView) full.findViewById(R.id.title_full)).getText().toString());
        // The share text carries the page's image URL as the server returned it.
        assertEquals("http://www.localhost:8080/files/answer.png", share(full).getStringExtra(Intent.EXTRA_TEXT));
        saveToGallery(full);
    }

    @Test
    public void leavingTheSessionsBeforeTheyLoadStillEndsTheLoad() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued in the list instead of being run, so the loads can be finished
        // after the screen is left.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tapLesson(main, 0).findViewById(R.id.btn_yes).performClick();
        idle();
        AdapterView<?> grid = view(main, R.id.listViewSession1);
        main.onBackPressed();
        idle();
        // The queued loads run only after back was pressed, yet the grid must still receive its
        // adapter.
        for (Runnable load : loads) load.run();
        idle();
        assertNotNull(grid.getAdapter());
    }

    @Test
    public void yesToSavingAnAnswerPageNotLoadedYetSavesNothing() throws Exception {
        // The image path points at a file the server lacks, so the image never loads.
        HashMap<String, Object> page = new HashMap<>();
        page.put("image_path", "http://localhost:8080/files/missing.png");
        page.put("title", "Missing");
        show_full full = Robolectric.buildActivity(show_full.class, new Intent().putExtra("tamrin", page)).setup().get();
        // Permission is granted before the click so the save dialog is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        full.findViewById(R.id.DownloadBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // An empty insert list means no image was written to the content resolver.
        assertTrue(shadowOf(full.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void answerPageFailuresShowTheRetryText() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        // Each case pairs a failure mode for the server with the exact text the retry view must
        // then show.
        String[][] cases = {{"500", "AlertNet1"}, {"drop", "AlertNet"}, {"slow", "AlertNet2"}};
        TextView retry = null;
        for (String[] failure : cases) {
            if (retry != null) {
                // Two back presses leave the pages and the sessions, so sessions(main, 0) opens
                // them fresh.
                main.onBackPressed();
                main.onBackPressed();
                idle();
            }
            BackendServer.setFailure("/CodingGet32", failure[0]);
            tapRow(sessions(main, 0), 0);
            final TextView text = retry = shown(main).getView().findViewById(R.id.textView12);
            waitFor(() -> text.getText().length() > 0, 50);
            assertEquals(failure[1], text.getText().toString());
        }
        BackendServer.setFailure("/CodingGet32", null);
        // With the failure cleared, tapping the retry text loads the 2 pages of session 1.
        retry.performClick();
        final AdapterView<?> pages = view(main, R.id.tamrin_list);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // a second tap loads the pages again and lists them once
        final Object loaded = pages.getAdapter();
        retry.performClick();
        // Waits for a new adapter object, compared by identity, rather than for a count change.
        waitFor(() -> pages.getAdapter() != loaded);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void aTurnKeepsTheOpenSessionsAndBackShowsOneGrid() throws Exception {
        mainScreen("0", "101");
        final ActivityController<Grade_Gride_View> screen = Robolectric.buildActivity(Grade_Gride_View.class).setup();
        // A second main screen is built, and the test waits until its lesson grid is filled before
        // opening sessions.
        waitFor(() -> view(screen.get(), R.id.listViewSession).getAdapter() != null);
        sessions(screen.get(), 0);
        // recreate runs a configuration change; the sessions fragment must come back as the shown
        // one.
        Grade_Gride_View main = screen.recreate().get();
        assertTrue(shown(main) instanceof LessonSessionFragment);
        main.onBackPressed();
        idle();
        int grids = 0;
        // Counts grid fragments after back; more than one would mean recreation stacked a
        // duplicate.
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) if (shown instanceof GradeBookGridFragment) grids++;
        assertEquals(1, grids);
    }

    @Test
    public void offlineTheAnswerPagesShowTheFaultImageThatRetries() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        AdapterView<?> sessions = sessions(main, 0);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the device look offline to the screen.
        shadowOf(network).setActiveNetworkInfo(null);
        tapRow(sessions, 0);
        View fault = shown(main).getView().findViewById(R.id.ConnectionFaultImage);
        assertEquals(View.VISIBLE, fault.getVisibility());
        // The saved network info is restored before the fault image is clicked to retry.
        shadowOf(network).setActiveNetworkInfo(online);
        fault.performClick();
        final AdapterView<?> pages = view(main, R.id.tamrin_list);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(View.GONE, fault.getVisibility());
    }

    @Test
    public void adBannerOpensTheStoredAdLink() throws Exception {
        // With AdsOk "121", the banner button shows a stored ad image on both the sessions screen
        // and the pages screen.
        Grade_Gride_View main = mainScreen("0", "121");
        AdapterView<?> sessions = sessions(main, 0);
        bannerOpensTheAdLink(main);
        tapRow(sessions, 0);
        bannerOpensTheAdLink(main);
    }

    private static void bannerOpensTheAdLink(Grade_Gride_View main) throws Exception {
        View screen = shown(main).getView();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageButton).getVisibility());
        final ImageView banner = screen.findViewById(R.id.imageButton2);
        // The banner image loads asynchronously, so the click waits for it.
        waitFor(() -> banner.getDrawable() != null);
        banner.performClick();
        assertEquals("http://localhost:8080/ad", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void adModeZeroHidesTheButtonsAndOneLinksToTelUrl() throws Exception {
        // "101" hides both ad buttons on the pages screen.
        Grade_Gride_View main = mainScreen("0", "101");
        tapRow(sessions(main, 0), 0);
        assertEquals(View.INVISIBLE, shown(main).getView().findViewById(R.id.imageButton).getVisibility());
        assertEquals(View.INVISIBLE, shown(main).getView().findViewById(R.id.imageButton2).getVisibility());
        // "111" shows only imageButton, which opens the tel link.
        main = mainScreen("0", "111");
        sessions(main, 0);
        View button = shown(main).getView().findViewById(R.id.imageButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, shown(main).getView().findViewById(R.id.imageButton2).getVisibility());
        button.performClick();
        assertEquals("http://localhost:8080/tel", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void markingSchemeShowsTitleAndImageToShareAndSave() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        View dialog = tapLesson(main, 0);
        // For class 0, the lesson dialog shows the marking-scheme row, and btn_last opens Barom.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.RelativeBarom).getVisibility());
        dialog.findViewById(R.id.btn_last).performClick();
        final Barom barom = open(nextStarted(main));
        waitFor(() -> ((ImageView) barom.findViewById(R.id.full_image)).getDrawable() != null);
        assertEquals("Marking scheme 10101", ((TextView) barom.findViewById(R.id.title_full)).getText().toString());
        Intent shared = share(barom);
        assertEquals("Marking scheme 10101", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // For the marking scheme, the share subject is the title and the share text is the image
        // URL.
        assertEquals("http://localhost:8080/CodingGet21/barom.png", shared.getStringExtra(Intent.EXTRA_TEXT));
        saveToGallery(barom);
    }

    @Test
    public void markingSchemeIsHiddenForClasses9To11() throws Exception {
        // Class index "10" must set the marking-scheme row to GONE.
        View dialog = tapLesson(mainScreen("10", "101"), 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.RelativeBarom).getVisibility());
    }
}
