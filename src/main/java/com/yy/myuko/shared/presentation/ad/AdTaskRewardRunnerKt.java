/*
 * Normalizes optional text: null, empty and whitespace-only strings all become null, and any other
 * string is returned unchanged.
 */
package com.yy.myuko.shared.presentation.ad;

import kotlin.text.StringsKt;

/**
 * com.yy.myuko.shared.presentation.ad.AdTaskRewardRunnerKt
 *
 */
public abstract class AdTaskRewardRunnerKt {
    public static final String blankToNull(String str) {
        return (str == null || StringsKt.isBlank(str)) ? null : str;
    }
}
