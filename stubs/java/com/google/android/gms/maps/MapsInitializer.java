/*
 * Stand-in for Google Maps' MapsInitializer (com.google.android.gms.maps). The real one loads the
 * map renderer; this stand-in has none to load, so it always answers 0 (success).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
