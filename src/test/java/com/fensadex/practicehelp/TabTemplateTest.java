/*
 * Checks the tabbed template screen of Main2Activity: three tabs, with the second labelled
 * "SECTION 2" and the first section's text formatted with 1. The test also checks that the
 * floating button shows its snackbar text and that the settings menu item is handled.
 */
package com.fensadex.practicehelp;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TabTemplateTest extends AppTestBase {

    @Test
    public void tabsShowSectionsFabShowsSnackbarMenuOpens() {
        // setup() runs create, start and resume, so the tab bar and pages exist before idle
        // settles them.
        Main2Activity tabs = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        TabLayout bar = tabs.findViewById(R.id.tabs);
        assertEquals(3, bar.getTabCount());
        assertEquals("SECTION 2", bar.getTabAt(1).getText().toString());
        String screen = texts(tabs.getWindow().getDecorView());
        assertTrue(screen.contains(tabs.getString(R.string.section_format, 1)));
        tabs.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(texts(tabs.getWindow().getDecorView()).contains("Replace with your own action"));
        Toolbar toolbar = tabs.findViewById(R.id.toolbar);
        // performIdentifierAction is true only when the toolbar menu holds action_settings and the
        // item is handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
    }
}
