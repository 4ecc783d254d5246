/*
 * Main screen after login: a ViewPager of four fragments (offers, invite, payouts, settings)
 * driven by a bottom NavigationTabBar. Above it, a toolbar shows the current tab name and the
 * stored point balance. bottomBar() builds a fresh adapter and tab models and wires the listeners.
 * It runs from onCreate and again from every onStart, so each return to the screen replaces the
 * fragments and the bar's listeners. The user id and name arrive as intent extras under "name" and
 * "userName".
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments.InviteFragment;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments.ListFragment;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments.PayoutsFragment;
import com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments.SettingsFragment;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

public class DashboardActivity extends AppCompatActivity
{
    @BindView(R.id.bottomBar)
    NavigationTabBar bottomBar;
    @BindView(R.id.fragmentContainer)
    ViewPager fragmentContainer;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;

    /**
     * These are views inside the toolbar layout, looked up by hand in onCreate; the page listener
     * writes the tab name into txtTitle.
     */
    TextView txtTitle;
    TextView txtPoints;

    String userId;
    String userName;
    int myPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // Both extras are null if the screen is opened without them; here they are only logged.
        userId = getIntent().getStringExtra("name");
        userName = getIntent().getStringExtra("userName");

        // Builds the pager and tab bar once here; onStart builds them again.
        bottomBar();

        Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        setSupportActionBar(toolbar);
        toolbar.setSubtitleTextColor(Color.WHITE);

        txtTitle = toolbar.findViewById(R.id.toolbarTitle);
        txtPoints = toolbar.findViewById(R.id.txtPoints);

        // Read as PREFTYPE_INT to match the saveIntPreferences call made at login.
        myPoints = (Integer) CommonMethods.getPreferences(this, CommonEnviornment.POINTS, CommonEnviornment.PREFTYPE_INT);

        // Both branches give the same form: 250 points shows "Rs. 250.00" and 0 shows "Rs. 0.00",
        // the point count shown as rupees with a fixed ".00".
        if(myPoints == 0)
        {
            txtPoints.setText("Rs. " + "0" + ".00");
        }
        else
        {
            txtPoints.setText("Rs. " + myPoints+ ".00");
        }

        Log.e("My profile data is","Name :"+ userId+ " User Name :" + userName);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Rebuilds the adapter and tab models each time the activity becomes visible, including
        // the first start right after onCreate.
        bottomBar();

        fragmentContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    public void bottomBar()
    {
        setupViewPager(fragmentContainer);

        // The default_preview array needs at least four entries, one per tab; colors[0] to
        // colors[3] go through Color.parseColor, which throws on a malformed colour string.
        final String[] colors = getResources().getStringArray(R.array.default_preview);

        bottomBar.setBadgeBgColor(Color.WHITE);
        bottomBar.setSelected(true);


        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        // Tab order here must match the fragment order in setupViewPager, since both are addressed
        // by the same position.
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.gift),
                        Color.parseColor(colors[0]))
                        .title("Offers")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.heart),
                        Color.parseColor(colors[1]))
                        .title("Invite")
                        .build()
        );

        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_action_pay_money),
                        Color.parseColor(colors[2]))
                        .title("Payouts")
                        .build()
        );

        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.settings),
                        Color.parseColor(colors[3]))
                        .title("Settings")
                        .build()
        );


        bottomBar.setModels(models);
        // Attaches the bar to the pager and selects page 0, the offers tab.
        bottomBar.setViewPager(fragmentContainer, 0);

        bottomBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(final NavigationTabBar.Model model, final int index) {

            }

            @Override
            public void onEndTabSelected(final NavigationTabBar.Model model, final int index) {
                // Hides the tab's badge once its selection animation ends.
                model.hideBadge();
            }

        });

        // The bar forwards pager events here. The title also changes while scrolling: position is
        // the leftmost visible page, so a swipe from Invite (1) toward Payouts (2) keeps "Invite"
        // until page 2 is fully in place.
        bottomBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                if(position == 0)
                {
                    getSupportActionBar().setTitle("Offers");
                    txtTitle.setText("Offers");
                }
                else if (position == 1)
                {
                    getSupportActionBar().setTitle("Invite");
                    txtTitle.setText("Invite");
                }
                else if (position == 2)
                {
                    getSupportActionBar().setTitle("Payouts");
                    txtTitle.setText("Payouts");
                }
                else if (position == 3)
                {
                    getSupportActionBar().setTitle("Settings");
                    txtTitle.setText("Settings");
                }
            }

            @Override
            public void onPageSelected(final int position) {
                // Clears the selected tab's badge even when the page changes by swiping rather
                // than tapping.
                bottomBar.getModels().get(position).hideBadge();

                if(position == 0)
                {
                    getSupportActionBar().setTitle("Offers");
                    txtTitle.setText("Offers");
                }
                else if (position == 1)
                {
                    getSupportActionBar().setTitle("Invite");
                    txtTitle.setText("Invite");
                }
                else if (position == 2)
                {
                    getSupportActionBar().setTitle("Payouts");
                    txtTitle.setText("Payouts");
                }
                else if (position == 3)
                {
                    getSupportActionBar().setTitle("Settings");
                    txtTitle.setText("Settings");
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state)
            {

            }
        });

        // After 500 ms, posts one runnable per tab with further delays of i * 100 ms: 0, 100, 200
        // and 300 ms for the four tabs.
        bottomBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < bottomBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = bottomBar.getModels().get(i);
                    bottomBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, i * 100);
                }
            }
        }, 500);

    }

    /**
     * Creates a new adapter with four new fragments on every call. The pager title for the last
     * page is "Setting", while the tab and toolbar show "Settings".
     */
    private void setupViewPager(final ViewPager viewPager)
    {
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new ListFragment(), "Offers");
        adapter.addFrag(new InviteFragment(), "Invite");
        adapter.addFrag(new PayoutsFragment(), "Payouts");
        adapter.addFrag(new SettingsFragment(), "Setting");

        viewPager.setAdapter(adapter);
    }
}
