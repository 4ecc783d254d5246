/*
 * Fills the activity's bound fields with views looked up by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and each lookup fails if the id
 * is missing or the view has another type.
 */
package com.ralrivio.ac.makerealmoneyonline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HowITWorkActivity_ViewBinding implements Unbinder {
  private HowITWorkActivity target;

  @UiThread
  public HowITWorkActivity_ViewBinding(HowITWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowITWorkActivity_ViewBinding(HowITWorkActivity target, View source) {
    this.target = target;

    target.layoutHowItWork = Utils.findRequiredViewAsType(source, R.id.layoutHowItWork, "field 'layoutHowItWork'", LinearLayout.class);
    target.layoutHelp = Utils.findRequiredViewAsType(source, R.id.layoutHelp, "field 'layoutHelp'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowITWorkActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once; the
    // target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHowItWork = null;
    target.layoutHelp = null;
    target.toolbar = null;
  }
}
