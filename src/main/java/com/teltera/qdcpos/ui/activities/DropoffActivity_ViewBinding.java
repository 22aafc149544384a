/*
 * Connects a DropoffActivity to its layout. The constructor puts the serviceList view into
 * dropoffLV and routes taps on payBtn and deliverBtn to pay and deliver. unbind nulls the field
 * and removes both listeners.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class DropoffActivity_ViewBinding implements Unbinder {
    private DropoffActivity target;

    private View view7f0902df;

    private View view7f0900ff;

    @UiThread
    public DropoffActivity_ViewBinding(DropoffActivity target) {
        // Without an explicit root, the window's decor view is searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DropoffActivity_ViewBinding(final DropoffActivity target, View source) {
        this.target = target;

        View view;
        // Fails at once, naming dropoffLV, if serviceList is absent or is not an
        // ExpandableListView.
        target.dropoffLV = Utils.findRequiredViewAsType(source, R.id.serviceList, "field 'dropoffLV'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.payBtn, "method 'pay'");
        // Kept only so unbind can detach the listener; the activity has no field for this button.
        view7f0902df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both handlers receive the tapped view, and debouncing drops taps that arrive
                // before the listener re-enables itself.
                target.pay(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deliverBtn, "method 'deliver'");
        view7f0900ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deliver(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DropoffActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the rest, so a second call fails at the check above.
        this.target = null;

        target.dropoffLV = null;

        view7f0902df.setOnClickListener(null);
        view7f0902df = null;
        view7f0900ff.setOnClickListener(null);
        view7f0900ff = null;
    }
}
