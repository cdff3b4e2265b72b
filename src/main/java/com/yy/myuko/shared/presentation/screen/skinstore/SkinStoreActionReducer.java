/*
 * Turns a captured value into a SkinStoreState update. caseIndex 0 treats target as a SkinsConfig
 * and any other index treats it as a List. invoke returns the matching helper's result for the
 * given state.
 */
package com.yy.myuko.shared.presentation.screen.skinstore;

import com.yy.myuko.business.skins.data.models.SkinsConfig;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SkinStoreActionReducer implements Function1 {
    public final int caseIndex;
    public final Object target;

    public SkinStoreActionReducer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        switch (caseIndex) {
            case 0:
                return SkinStoreViewModel$1.withCurrentSkin((SkinsConfig) this.target, (SkinStoreState) state);
            // The List is passed raw, so its element type is not checked here.
            default:
                return SkinStoreViewModel$2.withSkinsList((List) this.target, (SkinStoreState) state);
        }
    }
}
