/*
 * Static helpers shared by the Robolectric tests. They start the stub once per JVM, poll the main
 * looper until a condition holds, click a view and flush its posted work, register a user straight
 * at the stub, and open the activity another one started. Tests call await after a click because
 * replies to the app's requests arrive later.
 */
package com.ralrivio.ac.makerealmoneyonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;

import java.net.BindException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import webservice.StubWebService;

/** Runs the app's screens against the stub web service at ApiLink.SERVER_LINK. */
public final class TestSupport {
    /** Starts the stub web service there, unless one listens already. */
    public static void startStub() throws Exception {
        try {
            StubWebService.start(new URL(ApiLink.SERVER_LINK).getPort());
        } catch (BindException alreadyRunning) {
            // the stub of an earlier test, or one started by hand
        }
    }

    /** Runs the main looper, 10 ms at a time, until the condition holds: replies reach the app there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10 seconds of wall-clock time, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs work posted to the main looper within the next 10 ms, and the sleep
            // gives background threads real time to finish, since idling alone does not wait for
            // them.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Clicks the view, then idles the main looper, where ButterKnife's click listeners enable
     * clicks again.
     */
    public static void click(View view) {
        // performClick calls the view's click listener synchronously on this thread.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Registers a user on the stub and returns its user id. */
    public static String register(String contact, String password) throws Exception {
        // Only name, contact and password are sent, which is enough for the stub to create a user.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("UserName", "Asha");
        fields.put("UserContact", contact);
        fields.put("Password", password);
        String reply = new HttpParse().postRequest(fields, ApiLink.API_REGISTRAION);
        // The reply must be JSON with a data_text object holding UserId; anything else throws
        // JSONException, including the empty string HttpParse gives on failure.
        return new JSONObject(reply).getJSONObject("data_text").getString("UserId");
    }

    /** Opens the activity that the given one started last, which must be of the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Null when the activity started nothing, which fails on the next line with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compared by class name from the intent's explicit component, so an intent without one
        // fails here too.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
