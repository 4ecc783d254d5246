/*
 * Shows the help screen: it inflates the layout shared with the how-it-works screen, sets a
 * toolbar titled Help with an up arrow, and keeps only the help section visible.
 */
package com.ralrivio.ac.makerealmoneyonline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HelpActivity extends AppCompatActivity {
    @BindView(R.id.layoutHowItWork)
    LinearLayout layoutHowItWork;
    @BindView(R.id.layoutHelp)
    LinearLayout layoutHelp;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_itwork);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Help");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both sections live in the same layout, so hiding the how-it-works one leaves only the
        // help content on screen.
        layoutHowItWork.setVisibility(View.GONE);
        layoutHelp.setVisibility(View.VISIBLE);
    }
}
