/*
 * Stand-in for the Fabric SDK's kit base type, which Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
