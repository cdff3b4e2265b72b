/*
 * Holds only its selector and maps the argument through a fixed helper. Selectors 0 and 1 pass a
 * DanmakuUiModel to mapAppendedUi or mapRemovedUi. Selector 2 and any other value pass a
 * DanmakuState to one of two separate updateState helpers.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku;

import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel;

import kotlin.jvm.functions.Function1;

public final class DanmakuUiFunction implements Function1 {
    public final int variant;

    public DanmakuUiFunction(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DanmakuStateMachine$2$2$15.mapAppendedUi((DanmakuUiModel) obj);
            case 1:
                DanmakuUiModel mapToDanmakuUi = (DanmakuUiModel) obj;
                return DanmakuStateMachine$2$2$18.mapRemovedUi(mapToDanmakuUi);
            case 2:
                return DanmakuStateMachine$2$2$20.updateState((DanmakuState) obj);
            default:
                return DanmakuStateMachine$2$2$6$2$1.updateState((DanmakuState) obj);
        }
    }
}
