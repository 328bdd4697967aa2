/*
 * Drives the question-card pay screen through the IabHelper test purchase switch. payScreen can
 * store the trust code before building the screen, and it checks that the pay button is visible
 * and that no dialog is open. A paid purchase with the code present must be confirmed by the
 * server, shown in a toast, and must close the screen. With no paid purchase, or without the code,
 * a pay click must leave no dialog and no toast, and the screen must stay open.
 */
package com.fensadex.practicehelp;

import android.view.View;

import com.fensadex.practicehelp.billing.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuestionCardTest extends AppTestBase {

    @After
    public void reset() {
        // The test-purchase switch is static, so it is cleared after each test to keep a paid
        // purchase from reaching the next one.
        IabHelper.setTestPurchase(false);
    }

    private static Kart_Soal_Choose payScreen(boolean codeChecks) {
        // Storing trust4 under CodingGetPro96 is what lets payment go ahead;
        // payIsRefusedUnlessTheCodeChecks leaves it out.
        if (codeChecks) prefs().edit().putString(str(R.string.CodingGetPro96), str(R.string.trust4)).commit();
        Kart_Soal_Choose screen = Robolectric.buildActivity(Kart_Soal_Choose.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pay).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /**
     * Nothing was bought when the click opened no dialog, showed no toast and left the screen
     * running.
     */
    private static void assertNothingBought(Kart_Soal_Choose screen) {
        screen.OnPayClick(null);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPaidPurchaseIsVerifiedByTheServer() throws Exception {
        Kart_Soal_Choose screen = payScreen(true);
        IabHelper.setTestPurchase(true);
        screen.OnPayClick(null);
        // The purchase and its consume callback each post the token, so two answers come back.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The pay toast must be among the two toasts shown.
        assertTrue(ShadowToast.showedToast(str(R.string.paytoast)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnpaidPurchaseBuysNothing() {
        // The test-purchase switch is off by default, so this purchase is unpaid even though the
        // code is stored.
        assertNothingBought(payScreen(true));
    }

    @Test
    public void payIsRefusedUnlessTheCodeChecks() {
        // A paid purchase is set up here, but payScreen(false) stores no code, so the pay click
        // must still do nothing.
        IabHelper.setTestPurchase(true);
        assertNothingBought(payScreen(false));
    }
}
