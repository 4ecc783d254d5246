/*
 * Starts the stub service and then launches the app from its launch intent under Robolectric. Each
 * activity is created and resumed, and the main looper is run three seconds ahead so that delayed
 * posts such as the splash timer fire. When the activity has finished, the intent it started next
 * is followed. The walk ends at the first activity that stays open, and its visible text is
 * printed.
 */
package com.ralrivio.ac.makerealmoneyonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start in its host (README): launches the launcher activity as Android would, against
 * the stub web service, follows the screens that it opens and prints the one that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.startStub();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The class comes from the intent's component, so the manifest's launcher entry
            // decides where the walk begins.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The loop ends at a screen that stays open, and also at one that finished without
            // starting anything, because both give null here.
            intent = screen.isFinishing() ? shadowOf(screen).getNextStartedActivity() : null;
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything inside it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Filled text prints as it is and an empty field prints its hint in brackets; buttons
            // are TextViews, so their labels print too.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
