/*
 * Pairs a stored payload with a DanmakuStateMachine so that an update of DanmakuState can use
 * both. Selector 0 treats payload as a DanmakuConfig and calls withConfig. Any other selector
 * treats it as an AppendDanmakuSegment action and calls appendSegment. Each call receives the
 * machine and the incoming state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku;

import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig;

import kotlin.jvm.functions.Function1;

public final class DanmakuStateFunction implements Function1 {
    public final int variant;
    public final Object payload;
    public final DanmakuStateMachine machine;

    /**
     * The machine reference is handed unchanged to the helper on every invoke, next to the payload
     * and the incoming state.
     */
    public DanmakuStateFunction(Object obj, DanmakuStateMachine danmakuStateMachine, int i) {
        this.variant = i;
        this.payload = obj;
        this.machine = danmakuStateMachine;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                DanmakuConfig danmakuConfig = (DanmakuConfig) this.payload;
                DanmakuState danmakuState = (DanmakuState) obj;
                return DanmakuStateMachine$2$2$1.withConfig(danmakuConfig, this.machine, danmakuState);
            default:
                DanmakuAction.AppendDanmakuSegment appendDanmakuSegment = (DanmakuAction.AppendDanmakuSegment) this.payload;
                DanmakuState danmakuState2 = (DanmakuState) obj;
                return DanmakuStateMachine$2$2$15.appendSegment(appendDanmakuSegment, this.machine, danmakuState2);
        }
    }
}
