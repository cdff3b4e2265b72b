package com.yy.myuko.feature.ad.adapter.honey;

import kotlin.text.StringsKt;

/**
 * Provider authority of the Honey ad SDK on Android.
 * A blank authority is reported as null.
 */
public abstract class HoneyAdAdapterConfig_androidKt {
    /**
     * Callers must handle null; whitespace-only text also counts as blank.
     */
    public static final String getHoneyProviderAuthority() {
        if (!StringsKt.isBlank("")) {
            return "";
        }
        return null;
    }
}
