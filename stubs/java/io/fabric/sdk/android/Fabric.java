/*
 * Stand-in for the Fabric SDK's entry point (io.fabric.sdk.android.Fabric), which no registry
 * serves: with() starts the given kits once and keeps them.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            for (Kit kit : kits)
                kit.start(context.getApplicationContext());
            singleton = new Fabric(Arrays.asList(kits));
        }
        return singleton;
    }
}
