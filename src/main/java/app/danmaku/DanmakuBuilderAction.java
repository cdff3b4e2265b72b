/*
 * Routes one of four builder callbacks from the danmaku state machine's flow-redux setup to a
 * static configure method. The kind fixed at construction picks the method, and the captured state
 * machine is passed along with the builder this callback receives.
 */
package app.danmaku;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuStateMachine;

import kotlin.jvm.functions.Function1;

public final class DanmakuBuilderAction implements Function1 {
    public final DanmakuStateMachine target;
    public final int kind;

    public DanmakuBuilderAction(DanmakuStateMachine target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        // Any kind other than 0, 1 or 2 falls through to the identity branch. An argument of the
        // wrong builder type fails with ClassCastException at the cast.
        switch (kind) {
            case 0:
                return DanmakuStateMachine.configureSpec(target, (FlowReduxBuilder) arg);
            case 1:
                return DanmakuStateMachine.configureInState(target, (InStateBuilder) arg);
            case 2:
                return DanmakuStateMachine.configureCondition(target, (ConditionBuilder) arg);
            case 3:
            default:
                return DanmakuStateMachine.configureIdentity(target, (IdentityBuilder) arg);
        }
    }
}
