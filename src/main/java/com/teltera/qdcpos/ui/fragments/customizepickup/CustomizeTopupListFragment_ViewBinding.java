/*
 * Binds the fragment's list view to the itemList view in its layout when constructed, and clears
 * that field again on unbind.
 */
package com.teltera.qdcpos.ui.fragments.customizepickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class CustomizeTopupListFragment_ViewBinding implements Unbinder {
    private CustomizeTopupListFragment target;

    @UiThread
    public CustomizeTopupListFragment_ViewBinding(CustomizeTopupListFragment target, View source) {
        this.target = target;

        target.itemLv = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomizeTopupListFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLv = null;
    }
}
