/*
 * Turns a BaseBuilder, a TaggedLogger and a Function2 block into a one-argument Function1: invoke
 * passes the three stored fields plus its argument to a static BaseBuilder method, either i or g.
 */
package app.flowredux.adapters;

import com.freeletics.flowredux2.BaseBuilder;
import com.freeletics.flowredux2.TaggedLogger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BaseBuilderInvoker implements Function1 {
   // Chosen by the constructor overload; selects which BaseBuilder callback is forwarded to.
   public final int variant;
   public final BaseBuilder builder;
   public final TaggedLogger logger;
   public final Function2 block;

   /**
    * Block comes before logger here, and this order gives variant 0, so invoke forwards to i.
    */
   public BaseBuilderInvoker(BaseBuilder builder, Function2 block, TaggedLogger logger) {
      this.variant = 0;
      this.builder = builder;
      this.block = block;
      this.logger = logger;
   }

   /**
    * Logger comes before block here, and this order gives variant 1, which routes to g.
    */
   public BaseBuilderInvoker(BaseBuilder builder, TaggedLogger logger, Function2 block) {
      this.variant = 1;
      this.builder = builder;
      this.logger = logger;
      this.block = block;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.variant) {
         case 0:
            return BaseBuilder.i(this.builder, this.logger, this.block, value);
         default:
            return BaseBuilder.g(this.builder, this.logger, this.block, value);
      }
   }
}
