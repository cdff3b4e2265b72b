/*
 * Holds every argument of a member center composable except the Composer and the call flags, so
 * the composable can be run again later. invoke takes those two values, casts the composer,
 * unboxes the Integer, and calls recomposeContent for variant 0 or recomposeScreen for any other
 * value. The stored fields never change, so each invoke repeats the call with the same state,
 * action and callbacks.
 */
package app.screen.dispatch;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MemberCenterContent implements Function2 {
   // Selects which member center composable is re-invoked.
   public final int variant;
   public final MemberCenterState state;
   public final Function1 action;
   public final Function0 firstCallback;
   public final Function0 secondCallback;
   public final int firstFlags;
   public final int secondFlags;

   /**
    * Unlike the constructor-overload adapters, the caller passes variant directly. Any value other
    * than 0 selects recomposeScreen.
    */
   public MemberCenterContent(MemberCenterState state, Function1 action, Function0 firstCallback, Function0 secondCallback, int firstFlags, int secondFlags, int variant) {
      this.variant = variant;
      this.state = state;
      this.action = action;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
      this.firstFlags = firstFlags;
      this.secondFlags = secondFlags;
   }

   @Override
   public final Object invoke(Object composerValue, Object flagsValue) {
      switch (this.variant) {
         case 0:
            Composer composer = (Composer) composerValue;
            // The per-call int comes from the second argument. A null value here throws
            // NullPointerException during unboxing.
            int intValue = ((Integer) flagsValue).intValue();
            // firstFlags and secondFlags are the fixed values captured at construction. They
            // travel together with the per-call intValue.
            return MemberCenterScreenKt.recomposeContent(this.state, this.action, this.firstCallback, this.secondCallback, this.firstFlags, this.secondFlags, composer, intValue);
         default:
            Composer composer2 = (Composer) composerValue;
            int intValue2 = ((Integer) flagsValue).intValue();
            return MemberCenterScreenKt.recomposeScreen(this.state, this.action, this.firstCallback, this.secondCallback, this.firstFlags, this.secondFlags, composer2, intValue2);
      }
   }
}
