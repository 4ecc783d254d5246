/*
 * Inflates the invite screen. Tapping its button hands a plain-text share message to whichever app
 * the user picks in the system chooser.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivio.ac.makerealmoneyonline.R;

public class InviteFragment extends Fragment {
    View layoutView;
    @BindView(R.id.btnInvite)
    Button btnInvite;
    /**
     * Added after a newline at the end of the share text, so the link sits on its own line below
     * the message.
     */
    String appLink="https://play.google.com/store/apps/details?id=com.ralrivio.ac.makerealmoneyonline";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_invite, container, false);
        // Binding has to run after inflation so that btnInvite and the click handler attach to
        // this layout's views.
        ButterKnife.bind(this,layoutView);
        return layoutView;
    }
    @OnClick(R.id.btnInvite)
    public void btnInvite(View view){
        String shearBody="I use and app called MAKE ONLINE MONEY, which gives cash for completing offers. Try it!. Get it here \n"+appLink;
        Intent Shear_Intent = new Intent(android.content.Intent.ACTION_SEND);

        Shear_Intent.setType("text/plain");

        Shear_Intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"My App");

        Shear_Intent.putExtra(android.content.Intent.EXTRA_TEXT, shearBody);

        // Wrapping the intent in a chooser shows the app picker on every tap instead of reusing a
        // default share target.
        startActivity(Intent.createChooser(Shear_Intent, "Invite"));

    }
}
