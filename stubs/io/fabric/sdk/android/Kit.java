// Stand-in for Fabric's Kit (the crash-report SDK is not rebuilt here): the type Fabric.Builder.kits
// takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
