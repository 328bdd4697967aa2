/*
 * Checks how lesson choices open or stay behind ads, depending on the user-type string passed to
 * mainScreen. Each lesson dialog offers an answers choice (btn_yes, cover FirstCover) and a
 * samples choice (btn_no, cover SecondCover). A locked choice starts ExitDialog with the choice's
 * session id, and watching there either finishes the dialog and clears that cover or shows the
 * "AdsNot2" toast. Which ad network can reward depends on the string's third character. An
 * ad-removal purchase opens every choice.
 */
package com.fensadex.practicehelp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.dallero.sdk.ADView.Dallero;
import com.fensadex.practicehelp.billing.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ir.tapsell.sdk.Tapsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnlockTest extends LessonTestBase {

    /**
     * These are the session ids ExitDialog must receive under EXTRA_SESSION_ID for the btn_yes and
     * btn_no choices.
     */
    private static final String ANSWERS = "حل تمرین", SAMPLES = "نمونه سوال";

    /**
     * The ad and purchase flags are static, so each test starts with no ad and no test purchase.
     */
    @After
    public void noAdsNoPurchase() {
        Dallero.setAdAvailable(false);
        Tapsell.setAdAvailable(false);
        IabHelper.setTestPurchase(false);
    }

    /** The lesson dialog's choice opens ExitDialog for that choice. */
    private static ExitDialog adScreen(Grade_Gride_View main, int lesson, int choice, String session) throws Exception {
        tapLesson(main, lesson).findViewById(choice).performClick();
        // The choice's click starts ExitDialog; the test opens it from main's next started
        // activity and checks that it got the choice's session.
        ExitDialog ad = open(nextStarted(main));
        assertEquals(session, ad.getIntent().getStringExtra("EXTRA_SESSION_ID"));
        return ad;
    }

    /**
     * Clears the started activities after the watch click, so a later nextStarted only sees
     * activities started after this point; returning the dialog lets callers chain isFinishing().
     */
    private static ExitDialog watch(ExitDialog ad) {
        ad.findViewById(R.id.Img1).performClick();
        idle();
        shadowOf(ad).clearNextStartedActivities();
        return ad;
    }

    /** Lesson dialog -> btn_no: the sample-question choice's SemesterChooseFragment opens. */
    private static void samplesOpen(Grade_Gride_View main, int lesson) {
        tapLesson(main, lesson).findViewById(R.id.btn_no).performClick();
        idle();
        // The chooser is found under tag "0" and dismissed, so the next tapLesson starts with no
        // dialog on top.
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(chooser instanceof SemesterChooseFragment);
        chooser.dismiss();
        idle();
    }

    @Test
    public void aWatchedAdUnlocksTheExerciseAnswers() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        assertTrue(adCover(tapLesson(main, 2), R.id.FirstCover));
        ExitDialog ad = watch(adScreen(main, 2, R.id.btn_yes, ANSWERS));
        // With no ad available, watching shows the toast, leaves no progress dialog showing, keeps
        // the ad screen open and leaves the lesson covered.
        assertEquals("AdsNot2", ShadowToast.getTextOfLatestToast());
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        assertFalse(ad.isFinishing());
        assertTrue(adCover(tapLesson(main, 2), R.id.FirstCover));
        Dallero.setAdAvailable(true);
        // Once the Dallero flag is set, a second watch on the same dialog finishes it and removes
        // lesson 2's answers cover.
        assertTrue(watch(ad).isFinishing());
        assertFalse(adCover(tapLesson(main, 2), R.id.FirstCover));
        sessions(main, 2);
    }

    @Test
    public void theFirstLessonsAreFreeTheOthersLockedByUserType() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        // For "101", lesson 1 has neither cover and its samples open without an ad, while lesson
        // 2's samples go through the ad screen.
        View free = tapLesson(main, 1);
        assertFalse(adCover(free, R.id.FirstCover) || adCover(free, R.id.SecondCover));
        samplesOpen(main, 1);
        assertTrue(adCover(tapLesson(main, 2), R.id.SecondCover));
        adScreen(main, 2, R.id.btn_no, SAMPLES);
        sessions(main, 1);

        // For "001", lesson 2's samples are free but its answers still need the ad.
        main = mainScreen("0", "001");
        assertFalse(adCover(tapLesson(main, 2), R.id.SecondCover));
        samplesOpen(main, 2);
        adScreen(main, 2, R.id.btn_yes, ANSWERS);

        // For "201", lesson 2 has no answers cover and its samples open directly.
        main = mainScreen("0", "201");
        assertFalse(adCover(tapLesson(main, 2), R.id.FirstCover));
        samplesOpen(main, 2);
        sessions(main, 2);
    }

    @Test
    public void theRewardWritesTheKeyOfItsChoice() throws Exception {
        Grade_Gride_View main = mainScreen("0", "102");
        Tapsell.setAdAvailable(true);
        assertTrue(watch(adScreen(main, 3, R.id.btn_no, SAMPLES)).isFinishing());
        assertEquals(2, ShadowLog.getLogsForTag("tapsellll").size()); // shown once, with its listener
        View dialog = tapLesson(main, 3);
        // The reward from the samples choice clears only SecondCover; FirstCover stays, so each
        // choice is unlocked separately.
        assertFalse(adCover(dialog, R.id.SecondCover));
        assertTrue(adCover(dialog, R.id.FirstCover));
        samplesOpen(main, 3);
    }

    @Test
    public void theThirdCharacterOfAdsOkPicksTheAdNetwork() throws Exception {
        Tapsell.setAdAvailable(true);
        // "101" is rewarded through Tapsell. "102" with only Dallero available fails with the
        // toast, and "103" is rewarded through Tapsell.
        assertTrue(watch(adScreen(mainScreen("0", "101"), 2, R.id.btn_yes, ANSWERS)).isFinishing());
        Tapsell.setAdAvailable(false);
        Dallero.setAdAvailable(true);
        assertFalse(watch(adScreen(mainScreen("0", "102"), 3, R.id.btn_yes, ANSWERS)).isFinishing());
        assertEquals("AdsNot2", ShadowToast.getTextOfLatestToast());
        Tapsell.setAdAvailable(true);
        assertTrue(watch(adScreen(mainScreen("0", "103"), 4, R.id.btn_yes, ANSWERS)).isFinishing());
    }

    @Test
    public void theAdRemovalPurchaseOpensEveryChoiceOfTheClass() throws Exception {
        Grade_Gride_View main = mainScreen("0", "101");
        ExitDialog ad = adScreen(main, 4, R.id.btn_yes, ANSWERS);
        // TxtClose leads to the purchase screen, MainActivity.
        ad.findViewById(R.id.TxtClose).performClick();
        MainActivity shop = open(nextStarted(ad));
        shop.findViewById(R.id.btnPayment).performClick();
        idle();
        // Without a test purchase, the payment leaves the shop open and lesson 4 still covered.
        assertFalse(shop.isFinishing());
        assertTrue(adCover(tapLesson(main, 4), R.id.FirstCover));
        IabHelper.setTestPurchase(true);
        shop.findViewById(R.id.btnPayment).performClick();
        idle();
        // With a test purchase, the shop finishes and lesson 4 loses both covers; lesson 5's
        // samples also open without an ad, so the purchase covers the whole class.
        assertTrue(shop.isFinishing());
        View dialog = tapLesson(main, 4);
        assertFalse(adCover(dialog, R.id.FirstCover) || adCover(dialog, R.id.SecondCover));
        samplesOpen(main, 5);
        sessions(main, 4);
    }
}
