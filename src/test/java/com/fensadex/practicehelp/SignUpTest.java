/*
 * Covers sign-up from phone entry through code verification to the main screen, using codes and
 * keys from the stub server. An eleven-digit phone starts VerCode. The code the stub last sent is
 * typed there, and the resulting intent carries the student key to GetInfo. GetInfo stores the key
 * and opens Grade_Gride_View. Other tests check that a phone of the wrong length is refused, that
 * short or wrong codes show their messages, and that the resend label becomes clickable after the
 * countdown and asks for a new code.
 */
package com.fensadex.practicehelp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestBase {

    /**
     * Eleven digits; the refusal test drops one digit to get ten.
     */
    private static final String PHONE = "09121112233";

    private static VerCode codeScreen() {
        // VerCode reads the phone from the "strphone" extra, so it can be opened directly without
        // going through Si_up_number.
        return Robolectric.buildActivity(VerCode.class, new Intent().putExtra("strphone", PHONE)).setup().get();
    }

    private static void type(VerCode screen, String code) {
        ((EditText) screen.findViewById(R.id.editText2)).setText(code);
        // Typing alone does nothing; the submit handler is called with a null view.
        screen.OnPhoneClick(null);
    }

    @Test
    public void phoneCodeAndKeyLeadToTheMainScreen() throws Exception {
        Si_up_number signUp = Robolectric.buildActivity(Si_up_number.class).setup().get();
        ((EditText) signUp.findViewById(R.id.editText)).setText(PHONE);
        signUp.OnPhoneClick(null);
        VerCode verify = open(nextStarted(signUp));
        // From the start, the resend label shows the countdown text instead of the resend link.
        assertTrue(((TextView) verify.findViewById(R.id.textView4)).getText().toString().contains("دقیقه"));

        // The stub keeps the last code it sent to each phone, so the test can type the right one.
        type(verify, BackendServer.lastSmsCode(PHONE));
        Intent info = nextStarted(verify);
        // The key travels in an extra named by CodingVer8, and GetInfo saves it under CodeStudent.
        assertEquals(BackendServer.studentKey(PHONE), info.getStringExtra(str(R.string.CodingVer8)));
        GetInfo getInfo = open(info);
        assertEquals(BackendServer.studentKey(PHONE), prefs().getString("CodeStudent", null));
        assertEquals(Grade_Gride_View.class.getName(), nextStarted(getInfo).getComponent().getClassName());
    }

    @Test
    public void aPhoneOfOtherLengthIsRefused() {
        Si_up_number signUp = Robolectric.buildActivity(Si_up_number.class).setup().get();
        ((EditText) signUp.findViewById(R.id.editText)).setText("0912111223");
        signUp.OnPhoneClick(null);
        assertEquals(str(R.string.AlertNo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void shortAndWrongCodesShowTheirMessages() throws Exception {
        VerCode verify = codeScreen();
        type(verify, "12");
        // "12" is rejected before any request, so its toast is checked at once.
        assertEquals("لطفا کد را به درستی وارد کنید", ShadowToast.getTextOfLatestToast());
        type(verify, "0000");
        // "0000" goes to the server and is rejected there, so the test polls for the toast.
        waitFor(() -> str(R.string.AlertNo2).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void theCodeIsResentAfterTheCountdown() throws Exception {
        VerCode verify = codeScreen();
        TextView resend = verify.findViewById(R.id.textView4);
        assertFalse(resend.isClickable());
        // Advancing the main looper by three minutes runs the countdown to its end, which turns
        // the label into the clickable resend text.
        shadowOf(verify.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(str(R.string.CodingVer5), resend.getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        waitFor(() -> str(R.string.AlertNo3).equals(ShadowToast.getTextOfLatestToast()));
        // A resend makes the stub record a new code for the phone.
        assertTrue(BackendServer.lastSmsCode(PHONE) != null);
        assertEquals(str(R.string.CodingGetPro90), ((TextView) verify.findViewById(R.id.textView5)).getText().toString());
    }
}
