// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served): the type of the tools that
// Fabric.with starts. Crashlytics is the only one the app hands over.
package io.fabric.sdk.android;

public abstract class Kit {
}
