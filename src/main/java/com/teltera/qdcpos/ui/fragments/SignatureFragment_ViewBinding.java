/*
 * Connects SignatureFragment to its layout. It fills the signaturePad field and routes clicks on
 * saveBtn through a debouncing listener to proceedToPay. unbind undoes both steps and can succeed
 * only once per instance.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.teltera.qdcpos.R;

public class SignatureFragment_ViewBinding implements Unbinder {
  private SignatureFragment target;

  /**
   * Holds the save button so unbind can remove its listener.
   */
  private View view2131297069;

  @UiThread
  public SignatureFragment_ViewBinding(final SignatureFragment target, View source) {
    this.target = target;

    View view;
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'proceedToPay'");
    view2131297069 = view;
    // The debouncing listener ignores quick repeat taps before they can reach proceedToPay.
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
    SignatureFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;

    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
