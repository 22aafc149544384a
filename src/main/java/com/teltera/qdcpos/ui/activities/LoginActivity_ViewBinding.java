/*
 * Connects a LoginActivity to its layout. The constructor fills the seven view fields the activity
 * reads and sends taps on activateBtn to activate. unbind clears those fields and the listener.
 * The proceed button is only looked up here; the activity sets its click handling itself.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view7f090021;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Without an explicit root, ids are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once, naming the field, if the id is missing or the view
        // has another type.
        target.proceedBtn = Utils.findRequiredViewAsType(source, R.id.proceedBtn, "field 'proceedBtn'", Button.class);
        target.activationLayout = Utils.findRequiredViewAsType(source, R.id.activationPinLayout, "field 'activationLayout'", LinearLayout.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
        target.activationPinEt = Utils.findRequiredViewAsType(source, R.id.activationPinEt, "field 'activationPinEt'", EditText.class);
        target.storeCodeEt = Utils.findRequiredViewAsType(source, R.id.storeCodeEt, "field 'storeCodeEt'", EditText.class);
        target.usernameEt = Utils.findRequiredViewAsType(source, R.id.usernameEt, "field 'usernameEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activateBtn, "method 'activate'");
        // Held only so unbind can remove the listener; the activity keeps no field for this
        // button.
        view7f090021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener drops taps that arrive before it re-enables itself, and
                // passes the tapped view to activate.
                target.activate(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing again.
        this.target = null;

        target.proceedBtn = null;
        target.activationLayout = null;
        target.loginLayout = null;
        target.activationPinEt = null;
        target.storeCodeEt = null;
        target.usernameEt = null;
        target.passwordEt = null;

        view7f090021.setOnClickListener(null);
        view7f090021 = null;
    }
}
