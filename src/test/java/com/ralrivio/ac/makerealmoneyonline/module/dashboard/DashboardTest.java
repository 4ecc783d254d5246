/*
 * Drives DashboardActivity, OffersFragment and VideoPlayerActivity against the stub, whose video
 * list gives three rows, the first linking to first-steps.mp4. Points are seeded and read through
 * CommonMethods preferences. Taps are sent as raw touch events so the list's own touch handling
 * sees them. Playback is simulated by calling the VideoView's prepared and completion listeners by
 * hand. The watching tests follow the flow from tap to credited points, notification, dialog and a
 * fresh dashboard.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.TestSupport;
import com.ralrivio.ac.makerealmoneyonline.VideoPlayerActivity;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments.OffersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The dashboard, the offers list and watching a video for credits. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The test application, whose default preferences are the ones the activities read;
     * Robolectric gives each test a fresh one, so preferences start empty.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startStub() throws Exception {
        TestSupport.startStub();
    }

    private static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /**
     * The stub's list holds three videos, so the list counts as loaded once three rows are laid
     * out.
     */
    private static RecyclerView loadedList(DashboardActivity dashboard) throws InterruptedException {
        final RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void toolbarShowsThePointsAndTabsSwitchThePages() {
        // 12 stored points show as "Rs. 12.00", and 2 as "Rs. 2.00" further down: one point is
        // shown as one rupee with two decimals.
        CommonMethods.saveIntPreferences(app, CommonEnviornment.POINTS, 12);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Rs. 12.00", text(dashboard.findViewById(R.id.txtPoints)));

        // The bottom bar's fourth child is the Settings tab; clicking the third selects pager page
        // 2 and sets both the toolbar title view and the action bar title to "Payouts".
        ViewGroup tabs = (ViewGroup) dashboard.findViewById(R.id.bottomBar);
        assertEquals("Settings", ((TextView) tabs.getChildAt(3)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.fragmentContainer)).getCurrentItem());
        assertEquals("Payouts", text(dashboard.findViewById(R.id.toolbarTitle)));
        assertEquals("Payouts", dashboard.getSupportActionBar().getTitle());
    }

    @Test
    public void offersListTheStubsVideosAndMapHidesThem() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With nothing stored, the default 0 shows as "Rs. 0.00".
        assertEquals("Rs. 0.00", text(dashboard.findViewById(R.id.txtPoints)));
        RecyclerView list = loadedList(dashboard);
        // Row 1 is the stub's second video.
        assertEquals("How credits become cash", text(list.getChildAt(1).findViewById(R.id.txtTitleName)));

        // The map button hides the list and the video button shows it again, after which it must
        // once more hold three rows.
        TestSupport.click(dashboard.findViewById(R.id.btnMap));
        assertEquals(View.GONE, list.getVisibility());
        TestSupport.click(dashboard.findViewById(R.id.btnVideo));
        assertEquals(View.VISIBLE, list.getVisibility());
        loadedList(dashboard);
    }

    @Test
    public void theOtherOffersPageFetchesOnceAndClosesItsDialog() throws Exception {
        // A plain FragmentActivity hosts the fragment on its own, outside the dashboard's pager;
        // commitNow makes its views exist at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OffersFragment()).commitNow();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getChildCount() == 3);
        // Every dialog shown while fetching must be closed once the rows are in.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private static Intent tapFirstVideo(DashboardActivity dashboard) throws InterruptedException {
        RecyclerView list = loadedList(dashboard);
        View row = list.getChildAt(0);
        // The centre of the first row in the list's own coordinates, since getX and getY are
        // relative to the parent.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same spot make a quick tap, well short of a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent player = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player is started with the video's full link in the "url" extra.
        assertEquals("http://app.example/webservice/videos/first-steps.mp4", player.getStringExtra("url"));
        return player;
    }

    /** Plays the video as the device would: prepared, then at its end. */
    private static void playToTheEnd(VideoPlayerActivity player) throws Exception {
        VideoView video = (VideoView) player.findViewById(R.id.videoPlayer);
        ShadowVideoView shadow = shadowOf(video);
        // The progress bar shows until the video is prepared.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());
        // Registers 1000 ms of media for the video's URI so that the MediaPlayer below can be
        // given that source and prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shadow.getVideoURIString()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(shadow.getVideoURIString());
        mediaPlayer.prepare();
        // The prepared callback hides the progress bar and keeps the close button hidden while the
        // video plays.
        shadow.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.imgClose).getVisibility());
        video.stopPlayback();
        // Completion is sent by hand with no player, and it reveals the close button.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgClose).getVisibility());
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The text of the first notification posted in this test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void watchingAVideoCreditsTwoPointsAndTheDialogLeadsToTheDashboard() throws Exception {
        // Storing a registered user id under KEY_NAME lets the points request succeed at the stub.
        CommonMethods.saveStringPreferences(app, CommonEnviornment.KEY_NAME, TestSupport.register("9100000001", "pw"));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Intent intent = tapFirstVideo(dashboard);
        // Tapping the row credits the points: the stored total reaches 2 before the player is even
        // opened.
        TestSupport.await(() -> (Integer) CommonMethods.getPreferences(app, CommonEnviornment.POINTS, CommonEnviornment.PREFTYPE_INT) == 2);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        playToTheEnd(player);
        // Closing after playback posts the "+2 Credits" notification and shows the dialog checked
        // next.
        TestSupport.click(player.findViewById(R.id.imgClose));
        assertEquals("+2 Credits", notificationText());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's button finishes the player and starts a dashboard that shows the 2 stored
        // points.
        TestSupport.click(dialog.findViewById(R.id.btnCool));
        assertTrue(player.isFinishing());
        assertEquals("Rs. 2.00", text(TestSupport.next(player, DashboardActivity.class).findViewById(R.id.txtPoints)));
    }

    @Test
    public void backClosesThePlayerOnlyAfterPlayback() throws Exception {
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("url", "http://app.example/webservice/videos/first-steps.mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Back is ignored while the video has not finished.
        player.onBackPressed();
        assertFalse(player.isFinishing());

        playToTheEnd(player);
        // After completion, back closes the player and posts the same notification as the close
        // button.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals("+2 Credits", notificationText());
    }

    @Test
    public void aPointsReplyThatIsNotSuccessStoresNothing() throws Exception {
        // no stored user id: the stub answers message_code 1001
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        tapFirstVideo(dashboard);
        // The dashboard logs under the tag "my points" once it has handled the reply, which marks
        // the request as done.
        TestSupport.await(() -> !ShadowLog.getLogsForTag("my points").isEmpty());
        // The refused reply leaves POINTS unset, so it reads the default 0.
        assertEquals(0, CommonMethods.getPreferences(app, CommonEnviornment.POINTS, CommonEnviornment.PREFTYPE_INT));
    }
}
