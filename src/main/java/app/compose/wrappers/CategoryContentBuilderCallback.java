/*
 * Adapts a CategoryContentStateMachine into a one-argument Kotlin function that hands a FlowRedux
 * builder to one of the machine's static configure methods, chosen by kind. Kind 0 takes the
 * top-level FlowReduxBuilder. Kinds 1 to 5, and any other value, take an InStateBuilder and go to
 * configureIdle, configureLoading, configureContent, configureRefreshing, configureLoadingMore or
 * configureError.
 */
package app.compose.wrappers;

import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentStateMachine;

import kotlin.jvm.functions.Function1;

public final class CategoryContentBuilderCallback implements Function1 {
   // Selects which state-machine builder step this callback forwards to.
   public final int kind;
   public final CategoryContentStateMachine machine;

   public CategoryContentBuilderCallback(CategoryContentStateMachine machine, int kind) {
      this.kind = kind;
      this.machine = machine;
   }

   @Override
   public final Object invoke(Object builder) {
      // The builder's runtime type must match the kind: kind 0 casts to FlowReduxBuilder and every
      // other kind casts to InStateBuilder. A mismatch throws ClassCastException before the
      // machine is called.
      switch (this.kind) {
         case 0:
            return CategoryContentStateMachine.configureStates(this.machine, (FlowReduxBuilder)builder);
         case 1:
            return CategoryContentStateMachine.configureIdle(this.machine, (InStateBuilder)builder);
         case 2:
            return CategoryContentStateMachine.configureLoading(this.machine, (InStateBuilder)builder);
         case 3:
            return CategoryContentStateMachine.configureContent(this.machine, (InStateBuilder)builder);
         case 4:
            return CategoryContentStateMachine.configureRefreshing(this.machine, (InStateBuilder)builder);
         case 5:
            return CategoryContentStateMachine.configureLoadingMore(this.machine, (InStateBuilder)builder);
         default:
            return CategoryContentStateMachine.configureError(this.machine, (InStateBuilder)builder);
      }
   }
}
