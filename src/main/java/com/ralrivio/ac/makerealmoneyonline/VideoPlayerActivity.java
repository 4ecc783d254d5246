/*
 * Plays a video from the URL passed in the intent and, after it ends, lets the user close it to
 * receive a credit notification. A progress bar shows while the video loads and is hidden once the
 * player is prepared. Completion reveals the close button, whose click posts a notification and
 * opens a dialog whose button leads to the dashboard. The back key is ignored while the video
 * plays; once playback stops, back leaves the screen and posts the same notification. The stored
 * point total is read from preferences on creation.
 */
package com.ralrivio.ac.makerealmoneyonline;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;

public class VideoPlayerActivity extends AppCompatActivity {
    private Uri uri;
    NotificationCompat.Builder notificationBuilder;
    String videoUrl;
    @BindView(R.id.videoPlayer)
    VideoView videoView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    private boolean isContinuously = false;
    private MediaController mediacontroller;
    int oldPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getOrientation();


        // The button stays hidden until the completion listener reveals it, so the user cannot
        // leave through it mid-video.
        imgClose.setVisibility(View.GONE);
        // The starting intent must carry extras with a "url" string, and the parsed URI is handed
        // to the VideoView below.
        videoUrl = super.getIntent().getExtras().getString("url");
        Log.e("Video url", videoUrl);
        progressBar.setVisibility(View.VISIBLE);

        mediacontroller = new MediaController(this);

        mediacontroller.setAnchorView(videoView);
        uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // VideoView accepts start before the media is prepared and begins playback once
        // preparation finishes.
        videoView.start();
        // Both branches read the stored points as an int, 0 when nothing is saved.
        if (oldPoints == 0) {
            oldPoints = (int) CommonMethods.getPreferences(VideoPlayerActivity.this, CommonEnviornment.POINTS, CommonEnviornment.PREFTYPE_INT);
        } else {
            oldPoints = (int) CommonMethods.getPreferences(VideoPlayerActivity.this, CommonEnviornment.POINTS, CommonEnviornment.PREFTYPE_INT);

        }

        // The close button only appears once the video has finished
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgClose.setVisibility(View.VISIBLE);

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The notification is posted before the dialog opens, so it appears even if the
                // dialog is dismissed some other way.
                showNotification();

                showDialog();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);

            }
        });
        // This listener also hides the progress bar, and again when a video size change is reported.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                // Starting the MediaPlayer here begins playback as soon as the media is prepared.
                mp.start();

                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        Log.e("Ruslt","Changed");
                        progressBar.setVisibility(View.GONE);

                        mp.start();
                    }
                });

            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the video plays, the back key does nothing; otherwise super finishes the activity
        // and the notification is posted afterwards.
        if (!videoView.isPlaying()) {
            super.onBackPressed();
            showNotification();

        }
    }

    /**
     * Each call posts under the fixed id 0, so a repeat call replaces the earlier notification
     * instead of adding another; tapping it opens the dashboard, and auto-cancel removes it.
     */
    private void showNotification() {
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo_ralrivio)
                .setContentTitle("Make Money")
                .setContentText("+2 Credits");
        notificationBuilder.setAutoCancel(true);
        Intent notificationIntent = new Intent(this, DashboardActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls and
        // updates its extras instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Expects showNotification to have run first, since the button handler reads
     * notificationBuilder.
     */
    public void showDialog() {

        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_box, null);
        builder.setView(view);
        Button btnCool = view.findViewById(R.id.btnCool);
        final android.app.AlertDialog dialog = builder.create();
        btnCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                notificationBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;

                // Finishing after opening the dashboard keeps the player out of the back stack.
                startActivity(new Intent(VideoPlayerActivity.this, DashboardActivity.class));
                finish();
            }
        });


        dialog.show();
    }
}
