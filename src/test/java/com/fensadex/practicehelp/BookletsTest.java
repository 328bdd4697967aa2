package com.fensadex.practicehelp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.fensadex.practicehelp.appp.AppController;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookletsTest extends LessonScreens {

    /**
     * Clears the failures after every test so the next one starts with a working backend; null
     * removes a failure.
     */
    @After
    public void backendWorks() {
        BackendServer.setFailure("/CodingGet322", null);
        BackendServer.setFailure("/files/booklet-10101-1-b.pdf", null);
    }

    @Test
    public void aTappedBookletIsDownloadedRecordedAndThenOpened() throws Exception {
        openMain("0");
        AdapterView<?> list = openSession(1);
        // Both rows are downloaded; row 0 is the newest booklet.
        for (int row = 0; row < 2; row++) download(list, row);
        assertEquals(581, file("downloadBook/booklet-10101-1-b.pdf").length());
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("مشاهده"));
        // the first (newest) booklet is kept in the third store, the others in the first
        assertEquals("booklet-10101-1-a.pdf", new ProductFavoritesStore3().loadFavorites(main).get(0).getPrice());
        assertEquals("booklet-10101-1-b.pdf", new ProductFavoritesStore().loadFavorites(main).get(0).getPrice());
        tap(list, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is opened through the content provider, not as a file URI.
        assertEquals("content://com.fensadex.practicehelp.provider/downloadBook/booklet-10101-1-b.pdf", view.getDataString());
        // Opening the booklet adds no second record.
        assertEquals(1, new ProductFavoritesStore().loadFavorites(main).size());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndRecordsNothing() throws Exception {
        openMain("0");
        BackendServer.setFailure("/files/booklet-10101-1-b.pdf", "500");
        download(openSession(1), 1);
        assertFalse(file("downloadBook/booklet-10101-1-b.pdf").exists());
        // loadFavorites returns null when nothing was ever stored.
        assertNull(new ProductFavoritesStore().loadFavorites(main));
    }

    @Test
    public void anEmptyListShowsItsMessageAndAFailedRequestItsToast() throws Exception {
        openMain("0");
        openSession(3);
        final TextView message = shown().getView().findViewById(R.id.textView12);
        // Session 3 has no booklets, so the empty-list message appears instead of rows.
        waitFor(() -> message.getText().toString().equals(str(R.string.alertEmpty)));
        main.onBackPressed();
        BackendServer.setFailure("/CodingGet322", "drop");
        openSession(1);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // the spinner gives way to the retry image
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.ConnectionFaultImage).getVisibility());
    }

    @Test
    public void theRetryAfterStartingOfflineLoadsTheList() throws Exception {
        openMain("0");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Null network info makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        openSession(1);
        View retry = shown().getView().findViewById(R.id.ConnectionFaultImage);
        assertEquals(View.VISIBLE, retry.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        AdapterView<?> list = list(shown(), 2);
        // a second tap loads the same two rows again, not four more
        final boolean[] loaded = {false};
        // The listener fires when the retry's request finishes, whether it succeeded or failed.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> loaded[0] = true);
        retry.performClick();
        waitFor(() -> loaded[0]);
        assertEquals(2, list.getAdapter().getCount());
    }
}
