/*
 * Drives the registration screen (MainActivity) and LoginActivity through their views against the
 * stub. Results are read from the latest toast, the intent each screen started and the stored
 * preferences. Server-side effects are checked by calling the stub directly with HttpParse, and
 * users needed up front are made with TestSupport.register. Each test uses its own mobile number
 * so that users left in the shared stub by other tests cannot clash with it.
 */
package com.ralrivio.ac.makerealmoneyonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.auth.LoginActivity;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;
import com.ralrivio.ac.makerealmoneyonline.module.startup.SplashScreen;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Registration, moving between the two screens, and login, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Runs before every test; once the port is taken by an earlier test's stub, the call does
     * nothing.
     */
    @Before
    public void startStub() throws Exception {
        TestSupport.startStub();
    }

    /**
     * The id must name a TextView, which EditText is; an id missing from the layout gives null and
     * a NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills every registration field with valid values; only the mobile number varies, because it
     * is the contact the stub logs users in by.
     */
    private static void fillRegistration(MainActivity registration, String mobileNumber) {
        type(registration, R.id.edtUserName, "Ravi Kumar");
        type(registration, R.id.edtUserMobileNumber, mobileNumber);
        type(registration, R.id.edtUserPassword, "secret");
        type(registration, R.id.edtUserEmail, "ravi@example.com");
        type(registration, R.id.edtUserProfession, "Teacher");
        type(registration, R.id.edtUserSalary, "20000");
    }

    @Test
    public void registrationCreatesTheUserAndOpensLogin() throws Exception {
        MainActivity registration = Robolectric.buildActivity(MainActivity.class).setup().get();
        fillRegistration(registration, "9000000001");
        TestSupport.click(registration.findViewById(R.id.btnRegistration));

        // The reply arrives asynchronously, so the test polls until the screen finishes before
        // looking at what it started.
        TestSupport.await(registration::isFinishing);
        TestSupport.next(registration, LoginActivity.class);
        assertEquals("Add your information.", ShadowToast.getTextOfLatestToast());
        HashMap<String, String> login = new HashMap<>();
        login.put("Contact", "9000000001");
        login.put("Password", "secret");
        // Logging in straight at the stub with the new number and password proves the user was
        // stored; a good login answers MSG "true".
        assertEquals("true", new JSONObject(new HttpParse().postRequest(login, ApiLink.API_LOGIN)).getString("MSG"));
    }

    @Test
    public void registrationRefusesAnEmptyFieldAndNoConnection() {
        MainActivity registration = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With every field empty, the first check, the full name, is the one reported.
        TestSupport.click(registration.findViewById(R.id.btnRegistration));
        assertEquals("Enter your full name", ShadowToast.getTextOfLatestToast());

        fillRegistration(registration, "9000000002");
        // An email of only spaces must be refused with the email message even though every other
        // field is filled.
        type(registration, R.id.edtUserEmail, "  ");
        TestSupport.click(registration.findViewById(R.id.btnRegistration));
        assertEquals("Enter your correct emailid", ShadowToast.getTextOfLatestToast());

        // The email is still blank here, so getting the connection message shows that the network
        // check runs before the field checks.
        shadowOf((ConnectivityManager) registration.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.click(registration.findViewById(R.id.btnRegistration));
        assertEquals("!Oops Check your connection", ShadowToast.getTextOfLatestToast());
        // None of the three refusals started another screen.
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void registrationRefusedByTheServerStaysOnTheForm() throws Exception {
        // The number is registered at the stub first, so the form's request for the same number is
        // refused.
        TestSupport.register("9000000005", "first");
        MainActivity registration = Robolectric.buildActivity(MainActivity.class).setup().get();
        fillRegistration(registration, "9000000005");
        TestSupport.click(registration.findViewById(R.id.btnRegistration));

        // Only the words "already registered" are matched, not the whole message.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already registered"));
        assertFalse(registration.isFinishing());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void theTwoLinksMoveBetweenRegistrationAndLogin() {
        MainActivity registration = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each link starts the other screen; TestSupport.next checks the started class and opens
        // it.
        TestSupport.click(registration.findViewById(R.id.txtAllreadyHavAccout));
        LoginActivity login = TestSupport.next(registration, LoginActivity.class);

        TestSupport.click(login.findViewById(R.id.txtUserNewAccount));
        TestSupport.next(login, MainActivity.class);
    }

    @Test
    public void loginStoresTheUserAndLeadsThroughTheSplashToTheDashboard() throws Exception {
        // register returns the stub's user id, which a successful login is expected to store under
        // KEY_NAME.
        String userId = TestSupport.register("9000000003", "pass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtUserName, "9000000003");
        type(login, R.id.edtUserPassword, "pass123");
        TestSupport.click(login.findViewById(R.id.btnLogin));

        TestSupport.await(login::isFinishing);
        assertEquals(userId, CommonMethods.getPreferences(login, CommonEnviornment.KEY_NAME, CommonEnviornment.PREFTYPE_STRING));
        assertEquals(true, CommonMethods.getPreferences(login, CommonEnviornment.KEY_IS_LOGGED_IN_USER, CommonEnviornment.PREFTYPE_BOOLEAN));
        // Points read 0 whether the login stored 0 or stored nothing, since 0 is also the default
        // for a missing int.
        assertEquals(0, CommonMethods.getPreferences(login, CommonEnviornment.POINTS, CommonEnviornment.PREFTYPE_INT));

        // Login starts the splash, not the dashboard; idling the looper 2 seconds fires the
        // splash's 2000 ms timer, which starts the dashboard.
        SplashScreen splash = TestSupport.next(login, SplashScreen.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DashboardActivity dashboard = TestSupport.next(splash, DashboardActivity.class);
        // The user id reaches the dashboard as the "name" extra, carried from login through the
        // extras the splash copies.
        assertEquals(userId, dashboard.getIntent().getStringExtra("name"));
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        TestSupport.register("9000000004", "right");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtUserName, "9000000004");
        // Only the number is filled, so the screen refuses before any request, and the toast is
        // there at once without waiting.
        TestSupport.click(login.findViewById(R.id.btnLogin));
        assertEquals("Please fill all form fields.", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edtUserPassword, "wrong");
        TestSupport.click(login.findViewById(R.id.btnLogin));
        // A wrong password needs the stub's reply, hence the wait for the toast.
        TestSupport.await(() -> "Enter your valid number and password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
