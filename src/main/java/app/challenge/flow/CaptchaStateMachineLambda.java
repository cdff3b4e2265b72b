/*
 * Wraps one CaptchaStateMachine configuration step as a single-argument Kotlin function that can
 * be handed to a builder API. The constructor fixes the machine and a selector. Each invoke call
 * casts its argument to the builder type the chosen step expects and passes it, with the machine,
 * to that step.
 */
package app.challenge.flow;

import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.domain.challenge.CaptchaStateMachine;

import kotlin.jvm.functions.Function1;

public final class CaptchaStateMachineLambda implements Function1 {
    public final CaptchaStateMachine stateMachine;
    // Selects which spec block of the state machine this instance runs.
    public final int $classId;

    public CaptchaStateMachineLambda(CaptchaStateMachine stateMachine, int classId) {
        this.$classId = classId;
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 takes the top-level FlowReduxBuilder, while 1 to 3 take an InStateBuilder.
        // Pairing a selector with the wrong builder kind throws ClassCastException.
        switch (this.$classId) {
            case 0:
                return CaptchaStateMachine.configureSpec(this.stateMachine, (FlowReduxBuilder) obj);
            case 1:
                return CaptchaStateMachine.configureIdleState(this.stateMachine, (InStateBuilder) obj);
            case 2:
                return CaptchaStateMachine.configureLoadingState(this.stateMachine, (InStateBuilder) obj);
            // Any selector other than 0, 1 or 2, including negative values, falls through to the
            // verifying-state step.
            default:
                return CaptchaStateMachine.configureVerifyingState(this.stateMachine, (InStateBuilder) obj);
        }
    }
}
