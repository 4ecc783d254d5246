/*
 * Runs APIRequest on a bare Activity: a GET to the stub's video list and a POST to a port where
 * nothing listens. The shared callback writes success into outcome[0] and failure into outcome[1],
 * and each test waits on its own slot. The progress dialog must be showing as soon as execute
 * returns and closed once the callback has run.
 */
package com.ralrivio.ac.makerealmoneyonline.ServerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ralrivio.ac.makerealmoneyonline.TestSupport;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** APIRequest shows its progress dialog, calls the link, hides it and calls back. */
@RunWith(RobolectricTestRunner.class)
public class APIRequestTest {
    /**
     * Slot 0 receives the onSuccess result and slot 1 the onFailed result; JUnit builds a fresh
     * instance per test, so both start at null.
     */
    private final String[] outcome = new String[2];
    private final GetUserCallback callback = new GetUserCallback() {
        @Override
        public void onSuccess(String result) {
            outcome[0] = result;
        }

        @Override
        public void onFailed(String result) {
            outcome[1] = result;
        }
    };
    private Activity activity;

    @Before
    public void startStub() throws Exception {
        TestSupport.startStub();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aGetReachesOnSuccessWithTheBody() throws Exception {
        // The dialog is checked right after execute and before any waiting, so it must be shown
        // before execute returns.
        new APIRequest(activity, APIMethod.GET, "Loading videos", ApiLink.API_VIDEOLIST + "?UserId=5", callback).execute();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog instanceof ProgressDialog);

        TestSupport.await(() -> outcome[0] != null);
        // Only the start of the body is compared: the stub's success code 1000 and the first
        // video's id "1".
        assertTrue(outcome[0].startsWith("{\"message_code\":\"1000\",\"data_text\":[{\"VideoId\":\"1\""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPostToNothingListeningReachesOnFailed() throws Exception {
        // Port 0 lets the system choose a free port; closing the socket at once leaves a port that
        // refuses connections.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = socket.getLocalPort();
        socket.close();

        new APIRequest(activity, APIMethod.POST, "Sending", "http://127.0.0.1:" + closedPort + "/webservice/user/history", callback).execute();
        TestSupport.await(() -> outcome[1] != null);
        // A refused connection reaches onFailed with the text "Exception::".
        assertEquals("Exception::", outcome[1]);
        // The dialog is hidden on the failure path as well, and onSuccess was never called.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(outcome[0]);
    }
}
