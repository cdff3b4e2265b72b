/*
 * Supplies the animation spec for a bounds change, chosen by kind. Kind 0 uses
 * SharedElementsKt.sharedElementSpec, kinds 1 and 2 use Compose animation helpers, and every other
 * value uses SharedTransitionDefaults.a. createAnimationSpec forwards the start and end rectangles
 * unchanged, so any spec can depend on both bounds.
 */
package app.ui.delegates2;

import androidx.compose.animation.AnimateBoundsModifierKt;
import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.SharedBoundsNode;
import androidx.compose.animation.SharedTransitionDefaults;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

import com.yy.myuko.core.ui.foundation.animate.SharedElementsKt;

/**
 * Bounds transform whose animation spec is chosen by {@link #kind}.
 */
public final class SharedBoundsTransform implements BoundsTransform {
   /**
    * Not validated; any value outside 0 to 2 selects the default spec.
    */
   public final int kind;

   public SharedBoundsTransform(int kind) {
      this.kind = kind;
   }

   @Override
   public final FiniteAnimationSpec createAnimationSpec(Rect initialBounds, Rect targetBounds) {
      // Each call creates its spec afresh from the two rectangles; nothing is cached on the
      // instance.
      switch (this.kind) {
         case 0:
            return SharedElementsKt.sharedElementSpec(initialBounds, targetBounds);
         case 1:
            return AnimateBoundsModifierKt.a(initialBounds, targetBounds);
         case 2:
            return SharedBoundsNode.a(initialBounds, targetBounds);
         default:
            return SharedTransitionDefaults.a(initialBounds, targetBounds);
      }
   }
}
