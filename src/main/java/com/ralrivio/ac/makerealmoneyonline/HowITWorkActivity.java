/*
 * Shows the how-it-works screen from the same layout the help screen uses, with its own toolbar
 * title and an up arrow, and hides the help section so only the how-it-works section remains.
 */
package com.ralrivio.ac.makerealmoneyonline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HowITWorkActivity extends AppCompatActivity {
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
        getSupportActionBar().setTitle("How it's works");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Which section is visible is the only difference from the help screen; the layout and
        // bindings are the same.
        layoutHelp.setVisibility(View.GONE);
        layoutHowItWork.setVisibility(View.VISIBLE);
    }
}
