/*
 * Applies one stored RemoveDanmakuByAuthor action to two kinds of input. With selector 0 the
 * argument is a DanmakuUiModel passed to removeAuthorFromUi. With any other selector it is a
 * DanmakuState passed to removeByAuthor. Both branches receive the same action instance.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku;

import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel;

import kotlin.jvm.functions.Function1;

public final class RemoveByAuthorFunction implements Function1 {
    public final int variant;
    public final DanmakuAction.RemoveDanmakuByAuthor action;

    public RemoveByAuthorFunction(DanmakuAction.RemoveDanmakuByAuthor removeDanmakuByAuthor, int i) {
        this.variant = i;
        this.action = removeDanmakuByAuthor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                DanmakuAction.RemoveDanmakuByAuthor removeDanmakuByAuthor = this.action;
                DanmakuUiModel mapToDanmakuUi = (DanmakuUiModel) obj;
                return DanmakuStateMachine$2$2$18.removeAuthorFromUi(removeDanmakuByAuthor, mapToDanmakuUi);
            default:
                DanmakuAction.RemoveDanmakuByAuthor removeDanmakuByAuthor2 = this.action;
                return DanmakuStateMachine$2$2$18.removeByAuthor(removeDanmakuByAuthor2, (DanmakuState) obj);
        }
    }
}
