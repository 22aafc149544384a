/*
 * Binds DropoffSummaryActivity's fragmentContainer to the fragment_container view and clears it in
 * unbind. With no click targets, that field and target are all the state it has.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class DropoffSummaryActivity_ViewBinding implements Unbinder {
    private DropoffSummaryActivity target;

    @UiThread
    public DropoffSummaryActivity_ViewBinding(DropoffSummaryActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DropoffSummaryActivity_ViewBinding(DropoffSummaryActivity target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DropoffSummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second unbind fails at the check above.
        this.target = null;

        target.fragmentContainer = null;
    }
}
