/*
 * Stand-in for the Fabric SDK's Kit (io.fabric.sdk.android), which no registry serves: a crash
 * reporting kit handed to Fabric.with. Nothing is reported from here.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
