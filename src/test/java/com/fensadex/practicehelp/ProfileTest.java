/*
 * Checks two account screens against the stub backend, using stored preferences and started
 * intents. The profile test seeds the student key, name and grade, opens Profile and reads its
 * labels. It polls until the asynchronously loaded card count appears, then calls the change-info
 * handler directly and checks that Update_Grade is the next activity. The gift-card test stores a
 * plain student code and checks that the chooser's inner share intent carries it in both subject
 * and text. It then checks that the second image starts a VIEW intent on the social link string.
 */
package com.fensadex.practicehelp;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTestBase {

    @Test
    public void profileShowsNameGradeAndCardsAndOpensTheGradeChange() throws Exception {
        // The student key is produced by the stub server from a phone number, so the later
        // card-count request names a student the backend knows.
        prefs().edit().putString("CodeStudent", BackendServer.studentKey("09120000000"))
                .putString(str(R.string.CodingGetPro4), "Sara").putString(str(R.string.CodingGetPro5), "Ahmadi")
                .putString(str(R.string.CodingGetPro6), "10").putString(str(R.string.CodingGetPro7), "2").commit();
        final Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        // The title joins the stored first and last name with a single space.
        assertEquals("Sara Ahmadi", ((TextView) profile.findViewById(R.id.title_id)).getText().toString());
        assertEquals("دهم تجربی", ((TextView) profile.findViewById(R.id.gradeid)).getText().toString());
        // The count arrives after a network answer, so the test polls until the label reads the
        // card prefix followed by the stub's count of 7.
        waitFor(() -> (str(R.string.CodingGetPro9) + "7").equals(
                ((TextView) profile.findViewById(R.id.NumberQuestionCard)).getText().toString()));
        // The handler is called with a null view, so it has to ignore its argument.
        profile.OnChangeInfo(null);
        assertEquals(Update_Grade.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void giftCardSharesTheStudentCodeAndOpensTheSocialLink() throws Exception {
        prefs().edit().putString("CodeStudent", "KEY42").commit();
        GiftCard gift = Robolectric.buildActivity(GiftCard.class).setup().get();
        gift.findViewById(R.id.imageView4).performClick();
        // The first started intent is a chooser, and the real share intent is nested in its
        // EXTRA_INTENT.
        Intent share = nextStarted(gift).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).contains("KEY42"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("KEY42"));
        gift.findViewById(R.id.imageView9).performClick();
        Intent social = nextStarted(gift);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals(str(R.string.CodingGetPro52), social.getDataString());
    }
}
