/*
 * Binds and releases the four views of a ListviewAdapter row holder. The constructor looks up each
 * id in the row view, checks its type and assigns it to the holder's field. unbind() clears the
 * same fields and may be called only once.
 */
package com.ralrivio.ac.makerealmoneyonline.module.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivio.ac.makerealmoneyonline.R;

public class ListviewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ListviewAdapter.MyViewHolder target;

  @UiThread
  public ListviewAdapter$MyViewHolder_ViewBinding(ListviewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from the layout or
    // belongs to a view of another type.
    target.imgImagerView = Utils.findRequiredViewAsType(source, R.id.imgImagerView, "field 'imgImagerView'", ImageView.class);
    target.txtTitleName = Utils.findRequiredViewAsType(source, R.id.txtTitleName, "field 'txtTitleName'", TextView.class);
    target.txtCredits = Utils.findRequiredViewAsType(source, R.id.txtCredits, "field 'txtCredits'", TextView.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cartView, "field 'cartView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListviewAdapter.MyViewHolder target = this.target;
    // A second unbind() throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImagerView = null;
    target.txtTitleName = null;
    target.txtCredits = null;
    target.cartView = null;
  }
}
