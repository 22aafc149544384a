/*
 * Stand-in for the Fabric SDK's Kit (io.fabric.sdk.android), which no registry serves: a crash
 * reporting kit that Fabric.with starts. Nothing is reported from here.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected Context context;

    void start(Context context) {
        this.context = context;
    }
}
