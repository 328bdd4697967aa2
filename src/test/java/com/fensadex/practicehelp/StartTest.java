/*
 * Tests the launch flow through SplashScereen. A first start goes to ChoosingGrade. Picking a
 * grade and then a class stores the class index under several keys, and the next start shows that
 * class's lessons. With a class already stored, the splash checks the version reply: a matching
 * code with suffix F offers an optional update and T forces it. When offline, or when the version
 * check fails, the splash shows a warning and a downloads button that leads to DownloadTab. A
 * double back on the main screen exits through a splash that finishes.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @After
    public void resetVersion() {
        // The stub's version and its failures are static, so they are reset after each test.
        BackendServer.setVersion(null);
        BackendServer.setFailure("/GetVersion", null);
    }

    /** Picks a spinner row as the user does and lets the selection callback run. */
    static void pick(android.app.Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // setSelection posts the selection callback, so idling the main looper for 100 ms lets it
        // run and store the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A later start with a stored class: the launcher's SplashScereen, then the main screen. */
    static Grade_Gride_View mainScreen(String classIndex) throws Exception {
        // A stored class index makes the splash go straight to the main screen instead of the
        // class chooser.
        prefs().edit().putString(str(R.string.NewGradeChoos), classIndex).apply();
        SplashScereen splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        return open(nextStarted(splash));
    }

    /** The lessons the main screen's grid shows, once loaded. */
    static List<Object> lessons(final Grade_Gride_View main) throws Exception {
        final GridView grid = (GridView) main.getSupportFragmentManager()
                .findFragmentById(R.id.contentContainer).getView().findViewById(R.id.listViewSession);
        // Until the lessons load, the grid's adapter is not a SimpleAdapter.
        waitFor(() -> grid.getAdapter() instanceof SimpleAdapter);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) items.add(grid.getAdapter().getItem(i));
        return items;
    }

    @Test
    public void firstStartChoosesAClassAndShowsItsLessons() throws Exception {
        SplashScereen splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        ChoosingGrade choice = open(nextStarted(splash));
        pick(choice, R.id.spinnerGrade, 2);
        pick(choice, R.id.spinnerClass, 5); // grade_11_2, class index 7
        // The chosen index 7 is written to two app preference keys and to the onesignal_tags
        // preferences.
        assertEquals("7", prefs().getString(str(R.string.CodingGet28), null));
        assertEquals("7", prefs().getString(str(R.string.CodingGetPro15), null));
        assertEquals("7", RuntimeEnvironment.getApplication()
                .getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE).getString(str(R.string.keysignaNew), null));

        // Choosing a class restarts the splash, which now finds the stored class and opens the
        // main screen.
        splash = open(nextStarted(choice));
        Grade_Gride_View main = open(nextStarted(splash));
        // The grid must list exactly the catalog's lessons for level 7, in the same order.
        assertEquals(new LessonCatalog().getLessonsForLevel(7), lessons(main));
        assertTrue(texts(main.findViewById(R.id.app_bar)).contains(str(R.string.grade_11_2)));
    }

    @Test
    public void aMatchingVersionCodeAsksForTheUpdateForcedOnlyByT() throws Exception {
        prefs().edit().putString(str(R.string.NewGradeChoos), "3").apply();
        // The reply is the expected version code followed by F, which marks the update as
        // optional.
        BackendServer.setVersion(str(R.string.CodingGetPro92) + "F");
        SplashScereen splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the optional update still carries on to the main screen.
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Grade_Gride_View.class.getName(), nextStarted(splash).getComponent().getClassName());

        BackendServer.setVersion(str(R.string.CodingGetPro92) + "T");
        splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        // The latest dialog still refers to the first one, so the test waits for a different
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != optional);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update gives no visible way to decline it.
        assertNotEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent update = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // Accepting opens a VIEW link whose query ends with CodingGetPro34=update.
        assertTrue(update.getDataString().endsWith("CodingGetPro34=update"));
    }

    @Test
    public void offlineShowsTheWarningAndTheDownloadsButton() throws Exception {
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs().edit().putString(str(R.string.NewGradeChoos), "0").apply();
        SplashScereen splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        // texts() joins the visible texts with newlines: only the warning and the Downloads label
        // are shown.
        assertEquals(str(R.string.NotImport6) + "\nDownloads\n", texts(splash.findViewById(android.R.id.content)));
        splash.findViewById(R.id.imageView11).performClick();
        Intent next;
        // Other activities may be started before DownloadTab, so they are skipped until it is
        // found or the queue is empty.
        do next = shadowOf(splash).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(DownloadTab.class.getName()));
        assertNotNull(next);
        assertNotNull(open(next).findViewById(R.id.viewpager));
    }

    @Test
    public void aFailedVersionCheckShowsTheWarningAndTheDownloadsButton() throws Exception {
        prefs().edit().putString(str(R.string.NewGradeChoos), "0").apply();
        // A "500" failure on the version check leads to the same warning and button as being
        // offline.
        BackendServer.setFailure("/GetVersion", "500");
        final SplashScereen splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.imageView11).getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.NotImport6) + "\nDownloads\n", texts(splash.findViewById(android.R.id.content)));
        // A failed check must start no activity, not even the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aDoubleBackOnTheMainScreenExitsThroughTheSplash() throws Exception {
        Grade_Gride_View main = mainScreen("0");
        // The first back only arms the exit, so nothing is started yet.
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        Intent exit = nextStarted(main);
        // The second back starts the splash with the NotImport flag set, and the splash finishes
        // itself at once.
        assertTrue(exit.getBooleanExtra(str(R.string.NotImport), false));
        SplashScereen splash = open(exit);
        assertTrue(splash.isFinishing());
    }
}
