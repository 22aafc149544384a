/*
 * Stand-in for the Fabric SDK's entry point (io.fabric.sdk.android.Fabric), which no registry
 * serves: with() sets up the one Fabric of the process; the kits it is given report nothing here.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null)
            singleton = new Fabric();
        return singleton;
    }
}
