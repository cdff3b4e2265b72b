/*
 * Chooses one of three PipState helpers by selector. Selector 0 calls updateState and 1 calls
 * restoreState on PipStateMachine$1$2$2. Any other value calls updateState on
 * PipStateMachine$1$2$7.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip;

import kotlin.jvm.functions.Function1;

public final class PipStateFunction implements Function1 {
    public final int variant;

    public PipStateFunction(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PipState update = (PipState) obj;
                return PipStateMachine$1$2$2.updateState(update);
            case 1:
                PipState update2 = (PipState) obj;
                return PipStateMachine$1$2$2.restoreState(update2);
            default:
                PipState update3 = (PipState) obj;
                return PipStateMachine$1$2$7.updateState(update3);
        }
    }
}
