/*
 * Binds a BaseBuilder, a Flow, an ExecutionPolicy, a TaggedLogger and a Function3 handler into a
 * Function1. When invoke later receives a value, it forwards it together with all five fields to
 * static BaseBuilder method b or c. The fields never change after construction, so repeated
 * invokes reuse the same flow and handler.
 */
package app.flowredux.adapters;

import com.freeletics.flowredux2.BaseBuilder;
import com.freeletics.flowredux2.ExecutionPolicy;
import com.freeletics.flowredux2.TaggedLogger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;

public final class FlowInvoker implements Function1 {
   // Chosen by the constructor overload; selects which BaseBuilder callback is forwarded to.
   public final int variant;
   public final BaseBuilder builder;
   public final Flow flow;
   public final ExecutionPolicy policy;
   public final TaggedLogger logger;
   public final Function3 handler;

   /**
    * Logger before handler: variant 0, so invoke calls b.
    */
   public FlowInvoker(BaseBuilder builder, Flow flow, ExecutionPolicy policy, TaggedLogger logger, Function3 handler) {
      this.variant = 0;
      this.builder = builder;
      this.flow = flow;
      this.policy = policy;
      this.logger = logger;
      this.handler = handler;
   }

   /**
    * Handler before logger gives variant 1, so invoke calls c. Swapping the argument order at a
    * call site silently switches the target.
    */
   public FlowInvoker(BaseBuilder builder, Flow flow, ExecutionPolicy policy, Function3 handler, TaggedLogger logger) {
      this.variant = 1;
      this.builder = builder;
      this.flow = flow;
      this.policy = policy;
      this.handler = handler;
      this.logger = logger;
   }

   @Override
   public final Object invoke(Object value) {
      // Variant is only ever 0 or 1, so default means variant 1.
      switch (this.variant) {
         case 0:
            return BaseBuilder.b(this.builder, this.flow, this.policy, this.logger, this.handler, value);
         default:
            return BaseBuilder.c(this.builder, this.flow, this.policy, this.logger, this.handler, value);
      }
   }
}
