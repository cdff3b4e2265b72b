/*
 * Kotlin zero-argument function whose invoke returns the value built by
 * BlockedAuthorSettingsStore.BlockedAuthorsData.createValue().
 */
package com.yy.myuko.shared.data.report.local;

import kotlin.jvm.functions.Function0;

public final class BlockedAuthorsSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return BlockedAuthorSettingsStore.BlockedAuthorsData.createValue();
    }
}
