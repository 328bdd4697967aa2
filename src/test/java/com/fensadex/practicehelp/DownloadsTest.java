/*
 * Tests the downloads screen (DownloadTab) against the three favorite stores it reads, one store
 * per tab. recordDownloads adds one record to each store and creates the matching empty PDF under
 * the app's external files directory. Index i lines up everywhere: store i, FILES[i], tab i and
 * the expected title and row i. tab selects a page and finds its list through the pager fragment
 * tag. The tests cover listing and opening files, adding rows, equality of stored records,
 * deleting by long press, and how the AdsOk preference drives the ad buttons.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends LessonScreens {
    /**
     * Paths are relative to getExternalFilesDir. Sample files go under download/, and both booklet
     * kinds go under downloadBook/.
     */
    static final String[] FILES = {"download/s.pdf", "downloadBook/b.pdf", "downloadBook/n.pdf"};

    /** One download in each store with its file, as the sample and booklet screens record them. */
    void recordDownloads() throws Exception {
        // The store order here matches the tab order and the FILES order used by every test.
        new ProductFavoritesStore2().addFavorite(main, new ShopProduct("math", "Sample", "School A", "s.pdf"));
        new ProductFavoritesStore().addFavorite(main, new Product("math", "Booklet", "School B", "b.pdf"));
        new ProductFavoritesStore3().addFavorite(main, new FavoriteProduct("math", "New booklet", "School C", "n.pdf"));
        for (String path : FILES) {
            File pdf = file(path);
            pdf.getParentFile().mkdirs();
            // createNewFile returns false when the file already exists, so this assert also
            // requires a fresh directory for each test.
            assertTrue(pdf.createNewFile());
        }
    }

    /** Selects a tab of the downloads screen; returns its list. */
    static ListView tab(DownloadTab downloads, int index) {
        ((TabLayout) downloads.findViewById(R.id.sliding_tabs)).getTabAt(index).select();
        // Lets the pager create and attach the selected page before its fragment is looked up.
        idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pagerId>:<position>". If the page
        // has not been created, the lookup yields null and getView throws.
        return downloads.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView().findViewById(R.id.list_product);
    }

    @Test
    public void theDownloadsScreenListsAndOpensWhatTheStoresHold() throws Exception {
        openMain("0");
        recordDownloads();
        // The click handler is called directly with a null view, so it must not use its argument.
        main.OnDownloadClick(null);
        DownloadTab downloads = open(nextStarted(main));
        TabLayout tabs = downloads.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {str(R.string.StringTit5), str(R.string.StringTit4), str(R.string.StringTit6)};
        // Each expected row lists title, school and file name in that order. The shared "math"
        // field does not appear.
        String[] rows = {"Sample\nSchool A\ns.pdf\n", "Booklet\nSchool B\nb.pdf\n", "New booklet\nSchool C\nn.pdf\n"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            ListView list = tab(downloads, i);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(rows[i], texts(list.getAdapter().getView(0, null, list)));
            tapRow(list, 0);
            Intent view = shadowOf(downloads).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content://com.fensadex.practicehelp.provider/" + FILES[i], view.getDataString());
        }
        // AdsOk "101": no ad button
        assertEquals(View.INVISIBLE, downloads.findViewById(R.id.imageButton).getVisibility());
        assertEquals(View.INVISIBLE, downloads.findViewById(R.id.imageButton2).getVisibility());
        // The info icon opens DownAnotherApp, whose text must include the DownlodAlertNot string.
        downloads.findViewById(R.id.Info_image).performClick();
        DownAnotherApp info = open(nextStarted(downloads));
        assertTrue(texts(info.getWindow().getDecorView()).contains(str(R.string.DownlodAlertNot)));
    }

    @Test
    public void anAddedDownloadMakesOneRowAndEqualsItsStoredCopy() throws Exception {
        openMain("0");
        recordDownloads();
        // Built directly rather than from the main screen. The stores already hold the records, so
        // the tabs list them anyway.
        DownloadTab downloads = Robolectric.buildActivity(DownloadTab.class).setup().get();
        Object[] added = {new ShopProduct("math", "Sample 2", "School A", "s2.pdf"),
                new Product("math", "Booklet 2", "School B", "b2.pdf"), new FavoriteProduct("math", "New 2", "School C", "n2.pdf")};
        for (int i = 0; i < 3; i++) {
            ListView list = tab(downloads, i);
            ((ArrayAdapter) list.getAdapter()).add(added[i]);
            // 2 is the recorded row plus the one just added through the raw ArrayAdapter.
            assertEquals(2, list.getAdapter().getCount());
        }
        // a record read back from its store equals the same item made anew
        ShopProduct sample = new ShopProduct("math", "Sample", "School A", "s.pdf");
        ShopProduct stored = new ProductFavoritesStore2().loadFavorites(main).get(0);
        // Equality and hashCode must agree between a read-back record and a new one with the same
        // four fields.
        assertEquals(sample, stored);
        assertEquals(sample.hashCode(), stored.hashCode());
        assertEquals(new FavoriteProduct("math", "New booklet", "School C", "n.pdf"), new ProductFavoritesStore3().loadFavorites(main).get(0));
    }

    @Test
    public void aLongPressAsksThenRemovesTheRecordAndTheFile() throws Exception {
        openMain("0");
        recordDownloads();
        DownloadTab downloads = Robolectric.buildActivity(DownloadTab.class).setup().get();
        for (int i = 0; i < 3; i++) {
            ListView list = tab(downloads, i);
            // The listener is called directly with position 0 and id 0, so no real touch is
            // simulated.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
            // The file still exists at this point because the long press only asks for
            // confirmation.
            assertTrue(file(FILES[i]).exists());
            // Confirming with the positive button removes the row, the file and the store record;
            // idle lets that work finish.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(0, list.getAdapter().getCount());
            assertFalse(file(FILES[i]).exists());
        }
        // After all three deletions, every store reads back empty.
        assertEquals(0, new ProductFavoritesStore2().loadFavorites(main).size());
        assertEquals(0, new ProductFavoritesStore().loadFavorites(main).size());
        assertEquals(0, new ProductFavoritesStore3().loadFavorites(main).size());
    }

    @Test
    public void theGridsIconOpensItWithTheAdButtonOfAdsOk() throws Exception {
        openMain("0");
        // Overrides the "101" that openMain set. commit writes synchronously, so the screen sees
        // "111" when it starts.
        prefs().edit().putString("AdsOk", "111").commit();
        shown().getView().findViewById(R.id.imageButton).performClick();
        DownloadTab downloads = open(nextStarted(main));
        View tel = downloads.findViewById(R.id.imageButton);
        assertEquals(View.VISIBLE, tel.getVisibility());
        tel.performClick();
        // The ad button's link is the TelUrl preference, with "" read if that preference is unset.
        assertEquals(prefs().getString("TelUrl", ""), nextStarted(downloads).getDataString());
    }
}
