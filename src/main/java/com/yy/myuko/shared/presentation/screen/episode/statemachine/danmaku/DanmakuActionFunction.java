/*
 * Stores one value and applies it to the argument of invoke through a helper chosen by the
 * selector. Selectors 0 to 6 mostly cast payload to the danmaku action they need; case 4 instead
 * treats it as the DanmakuStateMachine. Each of these returns a helper's result on the incoming
 * DanmakuState. Selector 7 and any other value treat payload as a DanmakuState and pass it, with
 * an incoming EpisodeState.Active, to withDanmakuState.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;

import kotlin.jvm.functions.Function1;

public final class DanmakuActionFunction implements Function1 {
    public final int variant;
    public final Object payload;

    /**
     * The selector fixes both the expected payload type and the expected argument type. A mismatch
     * is not caught here and only surfaces as ClassCastException when invoke runs.
     */
    public DanmakuActionFunction(Object obj, int i) {
        this.variant = i;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DanmakuStateMachine$2$2$13.setBlockedWordsEnabled((DanmakuAction.SetBlockedWordsEnabled) this.payload, (DanmakuState) obj);
            case 1:
                return DanmakuStateMachine$2$2$14.addSentDanmaku((DanmakuAction.AddSentDanmaku) this.payload, (DanmakuState) obj);
            case 2:
                return DanmakuStateMachine$2$2$16.onAccountSessionChanged((DanmakuAction.AccountSessionChanged) this.payload, (DanmakuState) obj);
            case 3:
                return DanmakuStateMachine$2$2$17.removeDanmaku((DanmakuAction.RemoveDanmaku) this.payload, (DanmakuState) obj);
            case 4:
                return DanmakuStateMachine$2$2$2.toggleEnabled((DanmakuStateMachine) this.payload, (DanmakuState) obj);
            case 5:
                return DanmakuStateMachine$2$2$4.loadDanmaku((DanmakuAction.LoadDanmaku) this.payload, (DanmakuState) obj);
            case 6:
                return DanmakuStateMachine$2$2$7.updateConfig((DanmakuAction.UpdateConfig) this.payload, (DanmakuState) obj);
            default:
                return DanmakuStateMachineKt$startDanmakuStateMachineForActive$3.withDanmakuState((DanmakuState) this.payload, (EpisodeState.Active) obj);
        }
    }
}
