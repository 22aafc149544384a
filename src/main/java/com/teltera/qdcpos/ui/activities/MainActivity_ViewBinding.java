/*
 * Connects a MainActivity to its layout. The constructor fills nine view fields and attaches
 * debouncing click listeners to eight views that call the activity's handlers. startAutoRouteBtn
 * and packageMenuOption are both fields and click targets; the other six clickables are kept only
 * in this class's view fields. unbind reverses it by nulling the activity fields, then removing
 * each listener and dropping the stored view.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null afterwards means the bindings are gone.
     */
    private MainActivity target;

    /**
     * Each of the eight view fields holds one clickable view so unbind can detach its listener;
     * this one is the start-auto-route button.
     */
    private View view7f0904d5;

    private View view7f0902d0;

    private View view7f0900e2;

    private View view7f090279;

    private View view7f09033d;

    private View view7f09008f;

    private View view7f090322;

    private View view7f09004c;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the window's decor view is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, when the id is missing or its view has
        // another type, so a layout change shows up at bind time.
        target.customerOrderRv = Utils.findRequiredViewAsType(source, R.id.customerOrderRv, "field 'customerOrderRv'", RecyclerView.class);
        target.orderFiltersLayout = Utils.findRequiredViewAsType(source, R.id.orderFiltersLayout, "field 'orderFiltersLayout'", LinearLayout.class);
        target.dayFilterLayout = Utils.findRequiredViewAsType(source, R.id.dayFilterLayout, "field 'dayFilterLayout'", LinearLayout.class);
        // Found untyped first so the same view can be cast into the field and also get the click
        // listener; the cast fails with the field's description if the type differs.
        view = Utils.findRequiredView(source, R.id.startAutoRouteBtn, "field 'startAutoRouteBtn' and method 'startAutoRoute'");
        target.startAutoRouteBtn = Utils.castView(view, R.id.startAutoRouteBtn, "field 'startAutoRouteBtn'", Button.class);
        view7f0904d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // startAutoRoute, resetFilters and applyFilters receive the tapped view; the other
                // handlers take no argument.
                target.startAutoRoute(p0);
            }
        });
        target.routeBtnLayout = Utils.findRequiredViewAsType(source, R.id.routeBtnLayout, "field 'routeBtnLayout'", LinearLayout.class);
        // Field names and ids differ here: swipeLayout binds to swipeRefreshLayout and userNameTv
        // to username.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'userNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.packageMenuOption, "field 'packageMenuOption' and method 'packageMenu'");
        target.packageMenuOption = Utils.castView(view, R.id.packageMenuOption, "field 'packageMenuOption'", TextView.class);
        view7f0902d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.packageMenu();
            }
        });
        target.noOrdersLayout = Utils.findRequiredViewAsType(source, R.id.noOrdersLayout, "field 'noOrdersLayout'", LinearLayout.class);
        // From here on, the clickables are used only for their taps, so no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.customersListOption, "method 'viewCustomers'");
        view7f0900e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewCustomers();
            }
        });
        view = Utils.findRequiredView(source, R.id.logoutDrawerOption, "method 'logout'");
        view7f090279 = view;
        // As with every listener here, taps arriving before the debouncing listener re-enables
        // itself are dropped rather than passed to logout.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchOrderOption, "method 'searchOrder'");
        view7f09033d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.chatOption, "method 'chatOption'");
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.resetFilterBtn, "method 'resetFilters'");
        view7f090322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetFilters(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.applyFilterBtn, "method 'applyFilters'");
        view7f09004c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyFilters(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws instead of touching null fields.
        this.target = null;

        target.customerOrderRv = null;
        target.orderFiltersLayout = null;
        target.dayFilterLayout = null;
        target.startAutoRouteBtn = null;
        target.routeBtnLayout = null;
        target.swipeLayout = null;
        target.userNameTv = null;
        target.packageMenuOption = null;
        target.noOrdersLayout = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold handlers that capture the activity.
        view7f0904d5.setOnClickListener(null);
        view7f0904d5 = null;
        view7f0902d0.setOnClickListener(null);
        view7f0902d0 = null;
        view7f0900e2.setOnClickListener(null);
        view7f0900e2 = null;
        view7f090279.setOnClickListener(null);
        view7f090279 = null;
        view7f09033d.setOnClickListener(null);
        view7f09033d = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
        view7f090322.setOnClickListener(null);
        view7f090322 = null;
        view7f09004c.setOnClickListener(null);
        view7f09004c = null;
    }
}
