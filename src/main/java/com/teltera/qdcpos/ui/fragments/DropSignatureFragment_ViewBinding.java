/*
 * Connects DropSignatureFragment to its inflated layout. The constructor finds the signature pad
 * and the save button, throwing if either is missing, and sends debounced save clicks to
 * proceedToPay. unbind undoes this once and throws if called a second time.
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

public class DropSignatureFragment_ViewBinding implements Unbinder {
  private DropSignatureFragment target;

  /**
   * Holds the save button so that unbind can detach the click listener it was given.
   */
  private View view2131297069;

  @UiThread
  public DropSignatureFragment_ViewBinding(final DropSignatureFragment target, View source) {
    this.target = target;

    View view;
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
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
    DropSignatureFragment target = this.target;
    // target is nulled just below, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;

    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
