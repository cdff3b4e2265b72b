/*
 * Maps an integer kind to an Easing curve, so one class covers eight curves. Kind 0 uses
 * MaterialEasingKt.materialEasing, kinds 1 to 6 use EasingFunctionsKt helpers, and every other
 * value uses EasingKt.a.
 */
package app.ui.delegates2;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

import com.yy.myuko.core.ui.foundation.animate.MaterialEasingKt;

/**
 * Easing curve selected by {@link #kind}.
 */
public final class EasingDelegate implements Easing {
   /**
    * Fixed for the instance's lifetime, so the curve never changes between frames of one
    * animation.
    */
   public final int kind;

   public EasingDelegate(int kind) {
      this.kind = kind;
   }

   @Override
   public final float transform(float fraction) {
      switch (this.kind) {
         case 0:
            return MaterialEasingKt.materialEasing(fraction);
         case 1:
            return EasingFunctionsKt.a(fraction);
         case 2:
            return EasingFunctionsKt.e(fraction);
         case 3:
            return EasingFunctionsKt.f(fraction);
         case 4:
            return EasingFunctionsKt.b(fraction);
         case 5:
            return EasingFunctionsKt.d(fraction);
         case 6:
            return EasingFunctionsKt.c(fraction);
         default:
            return EasingKt.a(fraction);
      }
   }
}
