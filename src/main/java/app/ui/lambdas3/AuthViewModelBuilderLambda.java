/*
 * Binds one AuthViewModel to a single-argument callback that configures part of its FlowRedux
 * state machine, with the part chosen by kind. The builder handed to invoke must match what that
 * branch expects: a FlowReduxBuilder for kind 1, an InStateBuilder for kind 2, and a
 * ConditionBuilder for 0, 3, 4 and every other value. A mismatched builder fails with
 * ClassCastException before the view model method is called.
 */
package app.ui.lambdas3;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel;

import kotlin.jvm.functions.Function1;

// 捕获 AuthViewModel 的 builder lambda，按 kind 分派：
//   0 -> configureSendCode            1 -> configureInState
//   2 -> configureStateHandlers       3 -> configureSuffixAndCaptcha
//   4 -> configureSubmitConditions    其他 -> configureSubmitRequests
public final class AuthViewModelBuilderLambda implements Function1 {


  /**
   * The view model passed as the first argument to each configure method.
   */
  public final AuthViewModel viewModel;

  public final int kind;


  public AuthViewModelBuilderLambda(AuthViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }


  @Override
  public final Object invoke(Object builder) {
    switch (kind) {
      case 0: {
        ConditionBuilder conditionBuilder = (ConditionBuilder) builder;
        return AuthViewModel.configureSendCode(viewModel, conditionBuilder);
      }
      case 1: {
        // Kind 1 receives the top-level FlowReduxBuilder rather than a per-state or per-condition
        // builder.
        FlowReduxBuilder flowReduxBuilder = (FlowReduxBuilder) builder;
        return AuthViewModel.configureInState(viewModel, flowReduxBuilder);
      }
      case 2: {
        InStateBuilder inStateBuilder = (InStateBuilder) builder;
        return AuthViewModel.configureStateHandlers(viewModel, inStateBuilder);
      }
      case 3: {
        ConditionBuilder conditionBuilder = (ConditionBuilder) builder;
        return AuthViewModel.configureSuffixAndCaptcha(viewModel, conditionBuilder);
      }
      case 4: {
        ConditionBuilder conditionBuilder = (ConditionBuilder) builder;
        return AuthViewModel.configureSubmitConditions(viewModel, conditionBuilder);
      }
      // Kind 5 and any value outside 0 to 4 configure submit requests.
      default: {
        ConditionBuilder conditionBuilder = (ConditionBuilder) builder;
        return AuthViewModel.configureSubmitRequests(viewModel, conditionBuilder);
      }
    }
  }

}
