// Stand-in for Fabric (the crash-report SDK is not rebuilt here): with(...) only logs which kits
// were set up.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        StringBuilder names = new StringBuilder();
        for (Kit kit : fabric.kits) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(kit.getClass().getSimpleName());
        }
        Log.i("Fabric", "set up kits=" + names + " debuggable=" + fabric.debuggable);
        return fabric;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
