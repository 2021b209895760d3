package io.fabric.sdk.android;

/**
 * Stand-in: a component that Fabric.with starts.
 */
public abstract class Kit {
}
