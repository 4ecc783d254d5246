/*
 * Shows the logo as the whole content view. After 2000 ms it reads the logged-in flag and starts
 * DashboardActivity if the flag is true, MainActivity otherwise. Any extras this activity was
 * started with are passed on, and the splash finishes so that back does not return to it.
 */
package com.ralrivio.ac.makerealmoneyonline.module.startup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.ralrivio.ac.makerealmoneyonline.MainActivity;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.DashboardActivity;

/**
 * Launcher. After the splash it opens the dashboard for a logged-in user, else registration, and
 * hands on the bundle that LoginActivity gave it.
 */
public class SplashScreen extends AppCompatActivity
{
    private static final int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.logo_ralrivio);
        setContentView(logo);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag reads false when it was never stored, so a fresh install goes to
                // MainActivity; the cast matches the PREFTYPE_BOOLEAN asked for.
                boolean isLoggedIn = (Boolean) CommonMethods.getPreferences(SplashScreen.this, CommonEnviornment.KEY_IS_LOGGED_IN_USER, CommonEnviornment.PREFTYPE_BOOLEAN);

                Intent intent = new Intent(SplashScreen.this, isLoggedIn ? DashboardActivity.class : MainActivity.class);
                // Without extras the next intent carries none; with them, the dashboard receives
                // for example the "name" extra that the login flow sets.
                if (getIntent().getExtras() != null)
                    intent.putExtras(getIntent().getExtras());

                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
