/*
 * Shows the settings page, where each of two bound text rows opens its own activity when tapped:
 * either the help screen or the how-it-works screen.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivio.ac.makerealmoneyonline.HelpActivity;
import com.ralrivio.ac.makerealmoneyonline.HowITWorkActivity;
import com.ralrivio.ac.makerealmoneyonline.R;

public class SettingsFragment extends Fragment {
    @BindView(R.id.txtHelp)
    TextView txtHelp;
    @BindView(R.id.txtHowWorks)
     TextView txtHowWorks;
    View layoutView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_settings, container, false);
        // ButterKnife assigns both text views and attaches the two click handlers to this inflated
        // view.
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @OnClick(R.id.txtHelp)
    public void setTxtHelp(View view) {
        // The explicit intent names the target class directly, so no intent filter is involved.
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    @OnClick(R.id.txtHowWorks)
    public void txtHowWorks(View view) {
     startActivity(new Intent(getContext(),HowITWorkActivity.class));
    }
}
