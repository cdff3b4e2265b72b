/*
 * Binds a SendCodeStateStateMachine to a builder callback. Kind 0 builds the machine from a
 * top-level FlowReduxBuilder, and every other kind configures an in-state block from an
 * InStateBuilder.
 */
package app.ui.lambdas3;

import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeStateStateMachine;

import kotlin.jvm.functions.Function1;

// 捕获 SendCodeStateStateMachine 的 builder lambda，按 kind 分派：
//   0  -> SendCodeStateStateMachine.buildStateMachine
//   其他 -> SendCodeStateStateMachine.configureInState
public final class SendCodeBuilderLambda implements Function1 {


  public final int kind;

  /**
   * Passed as the first argument to both static helpers.
   */
  public final SendCodeStateStateMachine machine;


  public SendCodeBuilderLambda(SendCodeStateStateMachine machine, int kind) {
    this.kind = kind;
    this.machine = machine;
  }


  @Override
  public final Object invoke(Object obj) {
    switch (kind) {
      case 0: {
        FlowReduxBuilder flowReduxBuilder = (FlowReduxBuilder) obj;
        return SendCodeStateStateMachine.buildStateMachine(machine, flowReduxBuilder);
      }
      // Any non-zero kind expects an InStateBuilder; any other argument throws ClassCastException.
      default: {
        InStateBuilder inStateBuilder = (InStateBuilder) obj;
        return SendCodeStateStateMachine.configureInState(machine, inStateBuilder);
      }
    }
  }

}
