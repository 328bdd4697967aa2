/*
 * Drives the navigation drawer of the main screen (Grade_Gride_View) by button label. The click
 * helper scans the drawer fragment's view and clicks each Button whose text equals the label. It
 * then returns the next activity intent Robolectric recorded. One test changes the class through
 * Update_Grade and checks the stored values and the reopened main screen. The other walks the
 * Share, Work with us, Store, Downloads and Pro buttons, and the Pro dialog's two answers.
 */
package com.fensadex.practicehelp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    /** Clicks the drawer button with this label; the layout's android:onClick runs the handler. */
    private static Intent click(Grade_Gride_View main, String label) throws Exception {
        ViewGroup drawer = (ViewGroup) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer).getView();
        // Every child is cast to Button, so a child of any other type throws. A label that matches
        // nothing clicks nothing, and the returned intent is then whatever was started before, or
        // null.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View button = drawer.getChildAt(i);
            if (((Button) button).getText().toString().equals(label)) button.performClick();
        }
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void changeGradeReopensTheMainScreenWithTheNewClass() throws Exception {
        Grade_Gride_View main = StartTest.mainScreen("7");
        Update_Grade update = open(click(main, "Change grade"));
        StartTest.pick(update, R.id.spinnerGrade, 1);
        StartTest.pick(update, R.id.spinnerClass, 3); // grade_9, class index 2
        // The same class index "2" must be written under two keys of the default preferences and
        // into the separate onesignal_tags preferences file.
        assertEquals("2", prefs().getString(str(R.string.CodingGet28), null));
        assertEquals("2", prefs().getString(str(R.string.CodingGetPro15), null));
        assertEquals("2", RuntimeEnvironment.getApplication()
                .getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE).getString(str(R.string.keysignaNew), null));
        // Update_Grade starts the main screen again, and that intent is opened as the new main
        // screen.
        main = open(nextStarted(update));
        // Picking grade_9, class index 2, must give the lesson list of catalog level 2.
        assertEquals(new LessonCatalog().getLessonsForLevel(2), StartTest.lessons(main));
        assertTrue(texts(main.findViewById(R.id.app_bar)).contains(str(R.string.grade_9)));
    }

    @Test
    public void drawerButtonsShareAndOpenTheirScreensAndLinks() throws Exception {
        Grade_Gride_View main = StartTest.mainScreen("0");

        // Share starts a chooser, so the actual SEND intent is the chooser's EXTRA_INTENT.
        Intent share = click(main, "Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(str(R.string.SendForGif4)));

        WorkWithUs work = open(click(main, "Work with us"));
        assertTrue(texts(work.findViewById(android.R.id.content)).contains(str(R.string.ApplyTeacher)));

        // Store opens a link equal to the CodingGet21 string.
        assertEquals(str(R.string.CodingGet21), click(main, "Store").getDataString());

        DownloadTab downloads = open(click(main, "Downloads"));
        assertTrue(downloads.findViewById(R.id.sliding_tabs) != null);

        // Pro opens a two-button dialog. Positive opens CodingGetPro60 and negative opens
        // CodingGetPro61; idle lets each click handler run before the started intent is read.
        click(main, "Pro");
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(str(R.string.CodingGetPro60), shadowOf(main).getNextStartedActivity().getDataString());
        // The first dialog is dismissed by its click, so Pro is pressed again to reach the
        // negative answer.
        click(main, "Pro");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(str(R.string.CodingGetPro61), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
