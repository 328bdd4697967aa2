package com.fensadex.practicehelp;

import android.Manifest;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The main screen of a class, the screens its lessons open and their PDF files. */
abstract class LessonScreens extends LessonTestBase {
    Grade_Gride_View main;

    /** FileProvider keeps the roots it read per process; each test has other app directories. */
    @Before
    public void forgetFileRoots() throws Exception {
        // sCache is a private static field, so a library that renames it makes this throw
        // NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The main screen as the start leaves it (AdsOk "101"); the user has allowed storage access. */
    Grade_Gride_View openMain(String classIndex) throws Exception {
        // Granted before the main screen starts, so the screens it opens may write PDFs to
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return main = mainScreen(classIndex, "101");
    }

    Fragment shown() {
        return shown(main);
    }

    View tapLesson(int position) {
        return tapLesson(main, position);
    }

    /** Taps a row once the list holds it. */
    static void tap(final AdapterView<?> list, final int position) throws Exception {
        // The position is 0-based: the row count must exceed it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        tapRow(list, position);
    }

    /** Taps a row of a PDF list and waits until its download has ended. */
    static void download(AdapterView<?> list, int position) throws Exception {
        tap(list, position);
        // Captured before waiting, because a later dialog would replace the latest one.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    /** Opens the booklets of the first lesson's session (1-based). */
    AdapterView<?> openSession(int session) throws Exception {
        // When the session screen already shows, the lesson dialog is skipped; otherwise its
        // btn_new opens it.
        if (!(shown() instanceof TamrinSessionFragment)) click(tapLesson(0), R.id.btn_new);
        // Session 1 is row 0.
        tap((AdapterView<?>) shown().getView().findViewById(R.id.listViewSession1), session - 1);
        return shown().getView().findViewById(R.id.tamrin_list);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** A list screen's list, once it holds the rows. */
    static AdapterView<?> list(Fragment screen, int rows) throws Exception {
        final AdapterView<?> list = screen.getView().findViewById(R.id.tamrin_list);
        // Waits for exactly this count, so extra rows time out the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    File file(String path) {
        // Uses main's directory, so openMain must run first.
        return new File(main.getExternalFilesDir(null), path);
    }
}
