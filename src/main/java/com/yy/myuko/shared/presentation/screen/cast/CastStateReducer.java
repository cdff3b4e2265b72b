/*
 * Picks one of four CastState transforms by an int fixed at construction and holds no captured
 * data. invoke casts its argument once, before the switch, and returns whatever the chosen
 * transform produces.
 */
package com.yy.myuko.shared.presentation.screen.cast;

import kotlin.jvm.functions.Function1;

public final class CastStateReducer implements Function1 {
    public final int variant;

    public CastStateReducer(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CastState clearState;
        int i = this.variant;
        CastState castState = (CastState) obj;
        switch (i) {
            case 0:
                clearState = CastStateMachineSpec$spec$1$1$2$2$2.resetState(castState);
                return clearState;
            case 1:
                clearState = CastStateMachineSpec$spec$1$1$3.startSearch(castState);
                return clearState;
            case 2:
                clearState = CastStateMachineSpec$spec$1$1$5.clearState(castState);
                return clearState;
            // Any selector outside 0 to 2, negatives included, takes this branch rather than
            // failing.
            default:
                clearState = CastStateMachineSpec$spec$1$1$6.clearState(castState);
                return clearState;
        }
    }
}
