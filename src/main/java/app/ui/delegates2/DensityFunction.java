/*
 * Captures a Density so that density-dependent values can come from a one-argument callback. Kinds
 * 0 to 2 go to MyukoMotionScheme.Companion for a content transform or a slide offset. Every other
 * kind treats the argument as a FontVariation.Setting for
 * PlatformFontVariationSettings_androidKt.a.
 */
package app.ui.delegates2;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt;
import androidx.compose.ui.unit.Density;

import com.yy.myuko.core.ui.foundation.animate.MyukoMotionScheme;

import kotlin.jvm.functions.Function1;

/**
 * One-argument lambda that needs a {@link Density}; {@link #kind} selects the body.
 */
public final class DensityFunction implements Function1 {
   public final int kind;
   /**
    * Shared by all kinds and fixed at construction, so a later density change needs a new
    * instance.
    */
   public final Density density;

   public DensityFunction(int kind, Density density) {
      this.kind = kind;
      this.density = density;
   }

   @Override
   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0:
            AnimatedContentTransitionScope transitionScope = (AnimatedContentTransitionScope) p1;
            return MyukoMotionScheme.Companion.contentTransform(this.density, transitionScope);
         case 1:
            // Kinds 1 and 2 expect a boxed Integer size and pass it on still boxed, so this class
            // never unboxes it.
            Integer enterSize = (Integer) p1;
            return MyukoMotionScheme.Companion.enterSlideOffset(enterSize, this.density);
         case 2:
            Integer exitSize = (Integer) p1;
            return MyukoMotionScheme.Companion.exitSlideOffset(exitSize, this.density);
         default:
            // Any kind other than 0 to 2 lands here, so the argument must then be a font variation
            // setting.
            FontVariation.Setting setting = (FontVariation.Setting) p1;
            return PlatformFontVariationSettings_androidKt.a(this.density, setting);
      }
   }
}
