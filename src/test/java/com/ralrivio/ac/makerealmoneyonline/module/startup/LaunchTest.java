/*
 * Builds SplashScreen with a given intent, advances the main looper two seconds so that its
 * delayed step runs, and checks that it finished and which activity it started. Without the
 * logged-in preference it leads to MainActivity. With KEY_IS_LOGGED_IN_USER saved as true it leads
 * to DashboardActivity, the name and userName extras appear in a log line tagged "My profile data
 * is", and the dashboard shows four pages and four tabs.
 */
package com.ralrivio.ac.makerealmoneyonline.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralrivio.ac.makerealmoneyonline.MainActivity;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.TestSupport;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The launcher leads to registration, or to the dashboard once logged in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void startStub() throws Exception {
        TestSupport.startStub();
    }

    private SplashScreen launch(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        // Only main-looper work posted for up to two seconds ahead runs; a longer splash delay
        // would leave the activity unfinished and fail the next assertion.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void withoutLoginOpensRegistration() {
        TestSupport.next(launch(new Intent(Intent.ACTION_MAIN)), MainActivity.class);
    }

    @Test
    public void afterLoginOpensDashboardWithItsTabsAndTheBundle() {
        // Saved before the launch so that the preference is already present when the splash picks
        // the next screen.
        CommonMethods.saveBooleanPreferences(RuntimeEnvironment.getApplication(), CommonEnviornment.KEY_IS_LOGGED_IN_USER, true);
        Intent fromLogin = new Intent().putExtra("name", "7").putExtra("userName", "Asha");

        DashboardActivity dashboard = TestSupport.next(launch(fromLogin), DashboardActivity.class);

        assertEquals("Name :7 User Name :Asha", ShadowLog.getLogsForTag("My profile data is").get(0).msg);
        // The pager's four pages and the bar's four tab children must stay in step, since the
        // other tests click tabs by position and expect the matching page.
        assertEquals(4, ((ViewPager) dashboard.findViewById(R.id.fragmentContainer)).getAdapter().getCount());
        assertEquals(4, ((ViewGroup) dashboard.findViewById(R.id.bottomBar)).getChildCount());
    }
}
