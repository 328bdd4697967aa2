package com.fensadex.practicehelp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as the start leaves it, taps on its lessons, and the image screens' buttons. */
public abstract class LessonTestBase extends AppTestBase {

    /** Stores the class index and the version check's codes as the start does, then opens the main screen. */
    protected static Grade_Gride_View mainScreen(String classIndex, String adsOk) throws Exception {
        // Both keys get the class index because tapLesson looks up the lesson dialog by the value
        // stored under "CodingGetPro15".
        prefs().edit().putString("CodingGetPro15", classIndex).putString("NewGradeChoos", classIndex)
                .putString("AdsOk", adsOk).putString("AdsImage", "http://localhost:8080/files/ads.png")
                .putString("TelUrl", "http://localhost:8080/tel").putString("NewSummerGet9", "http://localhost:8080/ad")
                .commit();
        final Grade_Gride_View main = Robolectric.buildActivity(Grade_Gride_View.class).setup().get();
        // The lessons arrive after setup() returns, so wait until the grid holds its SimpleAdapter
        // before any tap.
        waitFor(() -> view(main, R.id.listViewSession).getAdapter() instanceof SimpleAdapter);
        return main;
    }

    protected static Fragment shown(Grade_Gride_View main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** A list or grid of the fragment on show. */
    protected static AdapterView<?> view(Grade_Gride_View main, int id) {
        return (AdapterView<?>) shown(main).getView().findViewById(id);
    }

    /** Taps a row of a list or grid. */
    protected static void tapRow(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh row, and the row id passed is simply
        // the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a lesson on the main screen; returns the lesson dialog's view. */
    protected static View tapLesson(Grade_Gride_View main, int position) {
        tapRow(view(main, R.id.listViewSession), position);
        // The lesson dialog's tag is the stored class index, so this works only after mainScreen
        // has stored it.
        return main.getSupportFragmentManager().findFragmentByTag(prefs().getString("CodingGetPro15", null)).getView();
    }

    /** Lesson dialog -> btn_yes -> the sessions, once they are listed. */
    protected static AdapterView<?> sessions(Grade_Gride_View main, int lesson) throws Exception {
        tapLesson(main, lesson).findViewById(R.id.btn_yes).performClick();
        // The idle lets the click's fragment change take effect before the sessions grid is looked
        // up.
        idle();
        final AdapterView<?> grid = view(main, R.id.listViewSession1);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Whether the lesson dialog's cover button shows the ad cover. */
    protected static boolean adCover(View dialog, int id) {
        View view = dialog.findViewById(id);
        // A button with no background counts as not showing the ad cover.
        return view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.themeads;
    }

    /** The ShareBtn's chooser: the intent it shares. */
    protected static Intent share(Activity screen) {
        screen.findViewById(R.id.ShareBtn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** DownloadBtn, storage access granted, "yes": the image is written to the gallery. */
    protected static void saveToGallery(Activity screen) {
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // The next insert then gets id 1, matching the URI whose output stream is registered
        // below.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
        // The permission is granted beforehand so the click goes straight to the confirmation
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.DownloadBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(image.size() > 0);
        // If no URI was deleted, the inserted gallery row was kept after the image was written.
        assertTrue(resolver.getDeletedUris().isEmpty());
    }
}
