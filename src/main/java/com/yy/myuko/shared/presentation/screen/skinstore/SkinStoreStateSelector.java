/*
 * Holds no fields and casts its argument to SkinStoreState, returning
 * SkinStoreViewModel$2.stopLoading for it, so one instance can be reused freely.
 */
package com.yy.myuko.shared.presentation.screen.skinstore;

import kotlin.jvm.functions.Function1;

public final class SkinStoreStateSelector implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        return SkinStoreViewModel$2.stopLoading((SkinStoreState) state);
    }
}
