/*
 * Binds a ReviewStateMachineSpec to one of its configuration steps, so the step can be passed as a
 * one-argument function that receives a builder. Each kind names one static step on the spec,
 * which is called with the spec first and the builder second, and its result is returned. The
 * builder type follows the kind, and a builder of the wrong type throws ClassCastException at the
 * cast.
 */
package app.callbacks;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;

import kotlin.jvm.functions.Function1;

// ReviewStateMachineSpec 的各配置 lambda，按 kind 分派
public final class ReviewSpecDispatchLambda implements Function1 {

  public final int kind;

  public final ReviewStateMachineSpec spec;

  public ReviewSpecDispatchLambda(
      ReviewStateMachineSpec spec,
      int kind) {
    this.kind = kind;
    this.spec = spec;
  }

  @Override
  public final Object invoke(Object builder) {
    int kind = this.kind;
    // Kinds 0 to 13 each have a case. Condition and identity steps come in pairs, for example
    // submit at 1 and 4, like at 3 and 5, and delete at 2 and 9.
    return switch (kind) {
      case 6 -> ReviewStateMachineSpec.configureSpec(spec, (FlowReduxBuilder) builder);
      case 0 -> ReviewStateMachineSpec.configureInitialize(spec, (FlowReduxStateMachineFactory) builder);
      case 11 -> ReviewStateMachineSpec.configureInState(spec, (InStateBuilder) builder);
      case 8 -> ReviewStateMachineSpec.configureSessionIdentity(spec, (IdentityBuilder) builder);
      case 13 -> ReviewStateMachineSpec.configureLoadTokenCondition(spec, (ConditionBuilder) builder);
      case 7 -> ReviewStateMachineSpec.configureLoadTokenIdentity(spec, (IdentityBuilder) builder);
      case 12 -> ReviewStateMachineSpec.configureSessionCondition(spec, (ConditionBuilder) builder);
      case 1 -> ReviewStateMachineSpec.configureSubmitCondition(spec, (ConditionBuilder) builder);
      case 4 -> ReviewStateMachineSpec.configureSubmitIdentity(spec, (IdentityBuilder) builder);
      case 3 -> ReviewStateMachineSpec.configureLikeCondition(spec, (ConditionBuilder) builder);
      case 5 -> ReviewStateMachineSpec.configureLikeIdentity(spec, (IdentityBuilder) builder);
      case 2 -> ReviewStateMachineSpec.configureDeleteCondition(spec, (ConditionBuilder) builder);
      case 9 -> ReviewStateMachineSpec.configureDeleteIdentity(spec, (IdentityBuilder) builder);
      // Taken for any value outside 0 to 13, e.g. 14 or -1; its identity counterpart is kind 10.
      default -> ReviewStateMachineSpec.configureLoadMoreCondition(spec, (ConditionBuilder) builder);
      case 10 -> ReviewStateMachineSpec.configureLoadMoreIdentity(spec, (IdentityBuilder) builder);
    };
  }
}
