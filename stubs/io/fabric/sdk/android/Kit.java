// Stand-in for Fabric's Kit: one service Fabric would start.
package io.fabric.sdk.android;

public abstract class Kit {
}
