package com.fensadex.practicehelp;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartOpensTheGradeChoice() throws Exception {
        SplashScereen splash = Robolectric.buildActivity(SplashScereen.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(ChoosingGrade.class.getName(), next.getComponent().getClassName());
    }
}
