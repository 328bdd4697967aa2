/*
 * Tests the static help screens, the two ad screens, the close button of CallAds, and the web page
 * screen. Ad availability is a static switch on the ad SDK and is turned off after each test.
 * clickAd builds an ad screen, clicks its image, and checks that the progress dialog shows and
 * then closes once queued work runs. It then reads the screen's ad field, counting an ad as shown
 * when the field holds one that no longer reports itself valid. The web test checks both the URL
 * the WebView loads and that fetching that URL returns a body naming the page.
 */
package com.fensadex.practicehelp;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.Scanner;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTestBase {

    @After
    public void reset() {
        // The switch is static and would otherwise leak into later tests.
        Tapsell.setAdAvailable(false);
    }

    /** Clicks the ad screen's image: the progress shows, then closes; returns whether an ad was shown. */
    private static boolean clickAd(Class<? extends Activity> screen) {
        Activity ads = Robolectric.buildActivity(screen).setup().get();
        ads.findViewById(R.id.Img1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only these two screen types are handled; any other Activity would fail the cast to
        // HelpAdsClick.
        TapsellAd ad = ads instanceof CallAds ? ((CallAds) ads).ad : ((HelpAdsClick) ads).ad;
        return ad != null && !ad.isValid();
    }

    @Test
    public void helpScreensShowTheirTextsAndClose() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The decor view's text must include this fixed heading.
        assertTrue(texts(help.getWindow().getDecorView()).contains("مراحل رفع اشکال آنلاین"));
        // OnBackClick takes a null view and must finish the screen.
        help.OnBackClick(null);
        assertTrue(help.isFinishing());
        WorkWithUs work = Robolectric.buildActivity(WorkWithUs.class).setup().get();
        assertTrue(texts(work.getWindow().getDecorView()).contains(str(R.string.ApplyTeacher)));
        DownAnotherApp down = Robolectric.buildActivity(DownAnotherApp.class).setup().get();
        assertTrue(texts(down.getWindow().getDecorView()).contains(str(R.string.DownlodAlertNot)));
    }

    @Test
    public void adScreensWithNoAdShowNothing() {
        assertFalse(clickAd(HelpAdsClick.class));
        assertFalse(clickAd(CallAds.class));
    }

    @Test
    public void adScreensShowAnAvailableAd() {
        Tapsell.setAdAvailable(true);
        assertTrue(clickAd(HelpAdsClick.class));
        assertTrue(clickAd(CallAds.class));
        // each ad is shown once, with the screen's listener: opened and closed per screen
        assertEquals(4, ShadowLog.getLogsForTag("tapsellll").size());
    }

    @Test
    public void callAdsCloseReturnsToTheSplashToExit() throws Exception {
        CallAds ads = Robolectric.buildActivity(CallAds.class).setup().get();
        ads.findViewById(R.id.TxtClose).performClick();
        // Closing starts SplashScereen with EXIT set to true instead of only finishing.
        Intent exit = nextStarted(ads);
        assertEquals(SplashScereen.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
    }

    @Test
    public void webPageLoadsTheLinkFromTheBackend() throws Exception {
        // The page name "about-us" is passed under the extra key held in the CodingGetPro32
        // string.
        FistWebView web = Robolectric.buildActivity(FistWebView.class,
                new Intent().putExtra(str(R.string.CodingGetPro32), "about-us")).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is built as CodingGetPro33 + "&" + CodingGetPro34 + page name.
        assertEquals(str(R.string.CodingGetPro33) + "&" + str(R.string.CodingGetPro34) + "about-us", url);
        // The "\A" delimiter makes next() return the whole response body as one token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("about-us"));
    }
}
