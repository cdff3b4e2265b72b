/*
 * Enumerates deployment profiles; only Dev and Test report isDebug as true.
 */
package com.yy.myuko.core.platform;

public enum MyukoProfile {
    Dev,
    Test,
    PreProd,
    Prod;

    public final boolean isDebug() {
        return this == Dev || this == Test;
    }
}
