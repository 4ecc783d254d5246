/*
 * Drives the dashboard under Robolectric: before each test TestSupport.startStub runs and a fresh
 * DashboardActivity is built, then a test picks a tab by clicking a child of the bottomBar view
 * group by position, clicks a control, and checks the activity that the click started. The Invite
 * test opens the chooser intent to reach the wrapped ACTION_SEND intent and checks its title, type
 * and text. The Settings test calls assertOpensSection twice, once for Help and once for How it
 * works. Each time it checks the opened screen's action bar title, which of two layouts shows, and
 * that the up arrow resolves to DashboardActivity.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ralrivio.ac.makerealmoneyonline.HelpActivity;
import com.ralrivio.ac.makerealmoneyonline.HowITWorkActivity;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.TestSupport;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Invite tab's share chooser, and Help and How it works from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndSettingsTest {
    private DashboardActivity dashboard;

    @Before
    public void openDashboard() throws Exception {
        TestSupport.startStub();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /**
     * Clicks the child at that position in bottomBar, so 1 is the second tab and 3 the fourth; the
     * indices rely on the order in which the bar's tabs were added.
     */
    private void chooseTab(int index) {
        ((ViewGroup) dashboard.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
    }

    @Test
    public void inviteSharesTheAppLink() {
        chooseTab(1);
        TestSupport.click(dashboard.findViewById(R.id.btnInvite));

        // getNextStartedActivity removes and returns the oldest intent the shadow recorded, so
        // this is the first activity the click started; if nothing was started it returns null and
        // the next line fails.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the share intent as its EXTRA_INTENT parcelable, so the checks below
        // apply to that inner intent and not to the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending is checked, so the text before the package id query may change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.ralrivio.ac.makerealmoneyonline"));
    }

    /**
     * Both screens are checked against the same two layout ids with the roles swapped, so each
     * screen must contain both views or findViewById gives null and the call fails.
     */
    private void assertOpensSection(int link, Class<? extends AppCompatActivity> type, String title, int shown, int hidden) {
        TestSupport.click(dashboard.findViewById(link));
        AppCompatActivity screen = TestSupport.next(dashboard, type);
        assertEquals(title, screen.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());

        // the up arrow is shown, and what it opens is the manifest's parent
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(DashboardActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void settingsOpenHelpAndHowItWorksWhoseUpArrowLeadsBack() {
        chooseTab(3);
        // The second call clicks on the dashboard again with the Help screen still recorded, so
        // txtHowWorks must still be found in the Settings tab.
        assertOpensSection(R.id.txtHelp, HelpActivity.class, "Help", R.id.layoutHelp, R.id.layoutHowItWork);
        assertOpensSection(R.id.txtHowWorks, HowITWorkActivity.class, "How it's works", R.id.layoutHowItWork, R.id.layoutHelp);
    }
}
