/*
 * Attaches SignatureActivity.proceedToPay to the save button through a DebouncingOnClickListener
 * and removes it on unbind. The one-argument constructor searches from the window's decor view.
 * unbind clears both the target and the listener, and a second call throws IllegalStateException.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View view2131297069;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout searched has no saveBtn.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'proceedToPay'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToPay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
