/*
 * Tests the dashboard's Payouts tab. Before each test a new user is registered through
 * TestSupport.register under a contact number not used before, the value it returns is saved as
 * the KEY_NAME preference, and the dashboard is built and moved to its third tab. payouts() finds
 * the PayoutsFragment's view whenever it is needed, and openBankDetails fills the dialog that
 * layout60Limit opens. The tests cover a full bank details submission, the empty-field and cancel
 * paths of that dialog, and the history list after a points credit is posted straight to
 * ApiLink.API_POINTS.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivio.ac.makerealmoneyonline.HttpParse;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.TestSupport;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The payout request and the history, in the dashboard's Payouts tab. */
@RunWith(RobolectricTestRunner.class)
public class PayoutsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DashboardActivity dashboard;
    /**
     * Static, so the count survives the new instance JUnit makes for each test and each run
     * registers a new contact, 9200000001 then 9200000002 and so on; the stub service shown here
     * refuses a contact it already holds.
     */
    private static int users;

    @Before
    public void openPayoutsTab() throws Exception {
        TestSupport.startStub();
        // Whatever TestSupport.register returns is stored under KEY_NAME, and the history test
        // reads it back as the UserId, so the two must agree.
        CommonMethods.saveStringPreferences(app, CommonEnviornment.KEY_NAME, TestSupport.register("920000000" + ++users, "pw"));
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ViewGroup) dashboard.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
    }

    /**
     * Looks the fragment up on every call instead of keeping its view, so it reads the view the
     * fragment holds at that moment; if no PayoutsFragment is attached the test fails with an
     * AssertionError.
     */
    private View payouts() {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PayoutsFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Payouts page");
    }

    private AlertDialog openBankDetails(String bankName, String holder, String number, String ifsc) {
        TestSupport.click(payouts().findViewById(R.id.layout60Limit));
        // getLatestAlertDialog returns the last dialog Robolectric saw shown, so the click above
        // must show it before returning; any field id the dialog lacks gives null and a failure on
        // setText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edtBankName)).setText(bankName);
        ((TextView) dialog.findViewById(R.id.edtAccountHolderName)).setText(holder);
        ((TextView) dialog.findViewById(R.id.edtAccountNumber)).setText(number);
        ((TextView) dialog.findViewById(R.id.edtAccountIfscCode)).setText(ifsc);
        return dialog;
    }

    @Test
    public void submittedBankDetailsRestartTheDashboard() throws Exception {
        AlertDialog dialog = openBankDetails("State Bank", "Ravi Kumar", "12345678", "SBIN0001");
        TestSupport.click(dialog.findViewById(R.id.btnSubmit));
        // The test waits here because the submission need not be done when the click returns;
        // TestSupport.next then expects a new DashboardActivity, which is the restart the test
        // name describes.
        TestSupport.await(dashboard::isFinishing);
        TestSupport.next(dashboard, DashboardActivity.class);
        assertEquals("Add your information.", ShadowToast.getTextOfLatestToast());
        // Every captured log line is scanned for the account number, so nothing on the submit path
        // may write the entered number to the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("12345678"));
        }
    }

    @Test
    public void anEmptyFieldIsNamedAndCancelCloses() {
        // Bank name and number are filled while holder and IFSC stay empty, and the toast names
        // the holder, so the holder check must come before the IFSC check.
        AlertDialog dialog = openBankDetails("State Bank", "", "12345678", "");
        TestSupport.click(dialog.findViewById(R.id.btnSubmit));
        assertEquals("Enter account holder name.", ShadowToast.getTextOfLatestToast());

        // A second, empty dialog is opened; Cancel must only dismiss it and must not finish the
        // dashboard as a submission does.
        dialog = openBankDetails("", "", "", "");
        TestSupport.click(dialog.findViewById(R.id.btnCancel));
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void historyListsTheUsersCreditedVideos() throws Exception {
        // Credits video 3 with 2 points for this user directly through HttpParse, without the UI,
        // so the history should hold exactly one entry.
        HashMap<String, String> credit = new HashMap<>();
        credit.put("UserId", (String) CommonMethods.getPreferences(app, CommonEnviornment.KEY_NAME, CommonEnviornment.PREFTYPE_STRING));
        credit.put("VideoId", "3");
        credit.put("Points", "2");
        new HttpParse().postRequest(credit, ApiLink.API_POINTS);

        TestSupport.click(payouts().findViewById(R.id.btnHistory));
        assertEquals(View.VISIBLE, payouts().findViewById(R.id.layoutHistory).getVisibility());
        assertEquals(View.GONE, payouts().findViewById(R.id.layoutPayouts).getVisibility());
        final RecyclerView list = (RecyclerView) payouts().findViewById(R.id.recyclerView);
        // The rows arrive after the history is fetched, so the test polls until exactly one child
        // is laid out before reading it.
        TestSupport.await(() -> list.getChildCount() == 1);
        // The title must be the one the server keeps for video 3, and the credits text is the
        // posted Points value, 2, unchanged.
        assertEquals("Invite friends, earn more", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitleName)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.txtCredits)).getText().toString());

        // Switching back makes layoutPayouts visible again; the two layouts behave as sub-tabs
        // within the page.
        TestSupport.click(payouts().findViewById(R.id.btnPayouts));
        assertEquals(View.VISIBLE, payouts().findViewById(R.id.layoutPayouts).getVisibility());
    }
}
