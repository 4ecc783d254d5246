/*
 * Connects PayoutsFragment to its inflated layout. The constructor looks up each required view in
 * source and assigns it to the fragment's field. For the three clickable views it also installs a
 * DebouncingOnClickListener that forwards to the fragment's handler. Those three views are kept
 * here so unbind can detach their listeners and clear the fragment's fields. unbind works once,
 * and a second call throws.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivio.ac.makerealmoneyonline.R;

public class PayoutsFragment_ViewBinding implements Unbinder {
  private PayoutsFragment target;

  private View view2131296300;

  private View view2131296296;

  private View view2131296389;

  @UiThread
  public PayoutsFragment_ViewBinding(final PayoutsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btnPayouts, "field 'btnPayouts' and method 'setBtnPayouts'");
    target.btnPayouts = Utils.castView(view, R.id.btnPayouts, "field 'btnPayouts'", Button.class);
    view2131296300 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnPayouts(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'setBtnHistory'");
    target.btnHistory = Utils.castView(view, R.id.btnHistory, "field 'btnHistory'", Button.class);
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnHistory(p0);
      }
    });
    // The panels and the list only need their fields assigned, so no view reference is kept for
    // them.
    target.payoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutPayouts, "field 'payoutContainer'", FrameLayout.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.layoutHistory, "field 'historyContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout60Limit, "field 'layout60Limit' and method 'layout60Limit'");
    target.layout60Limit = Utils.castView(view, R.id.layout60Limit, "field 'layout60Limit'", LinearLayout.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout60Limit(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayoutsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.btnPayouts = null;
    target.btnHistory = null;
    target.payoutContainer = null;
    target.historyContainer = null;
    target.layout60Limit = null;
    target.recyclerView = null;

    // Removing the listeners stops these views from holding the fragment after unbinding.
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
