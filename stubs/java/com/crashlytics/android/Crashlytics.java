/*
 * Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: a Fabric kit that
 * sends no crash reports, since no crash server can be had here.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
