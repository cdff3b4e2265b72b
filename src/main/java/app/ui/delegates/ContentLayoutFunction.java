/*
 * Wraps one of two unrelated callbacks in a single Function3, and the constructor used decides
 * which. The first constructor stores a Density, a ContentScale and a long, and invoke then
 * forwards a measure scope, a measurable and constraints to ExtensionsKt.a. The second constructor
 * stores a String, a long and a TextStyle, and invoke then forwards a box scope, a Composer and
 * flags to ButtonWidgetsKt.buttonTextContent. The fields are final, so an instance keeps its
 * behaviour for life. invoke casts without checks, so callers must pass the argument types of the
 * matching branch or get a ClassCastException.
 */
package app.ui.delegates;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.media3.ui.compose.modifiers.ExtensionsKt;

import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;

import kotlin.jvm.functions.Function3;

/**
 * Three-argument lambda whose body is chosen by {@link #kind}: 0 measures content with a
 * {@link ContentScale}, 1 draws a button label inside a box.
 */
public final class ContentLayoutFunction implements Function3 {
   /**
    * Set to 0 or 1 by the constructor that ran; invoke treats any value but 0 as the button
    * branch.
    */
   public final int kind;
   /**
    * A Density for kind 0 and a String for kind 1; invoke casts it by kind, so its type must agree
    * with the constructor used.
    */
   public final Object primary;
   /**
    * A ContentScale for kind 0 and a TextStyle for kind 1.
    */
   public final Object secondary;
   /**
    * Passed unchanged as the long argument of whichever helper runs.
    */
   public final long packedValue;

   public ContentLayoutFunction(Density density, ContentScale contentScale, long selectedPill) {
      this.kind = 0;
      this.primary = density;
      this.secondary = contentScale;
      this.packedValue = selectedPill;
   }

   /**
    * Assigns in a different order from the first constructor but fills the same fields: the second
    * argument goes to packedValue and the third to secondary.
    */
   public ContentLayoutFunction(String portraitUrl, long selectedPill, TextStyle pillStyle) {
      this.kind = 1;
      this.primary = portraitUrl;
      this.packedValue = selectedPill;
      this.secondary = pillStyle;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      switch (this.kind) {
         case 0: {
            MeasureScope imageIntrinsicSize = (MeasureScope) p1;
            Measurable measurable = (Measurable) p2;
            Constraints padding = (Constraints) p3;
            ContentScale connected = (ContentScale) this.secondary;
            long valueClass = this.packedValue;
            return ExtensionsKt.a((Density) this.primary, connected, valueClass, imageIntrinsicSize, measurable, padding);
         }
         default: {
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            // Unboxing throws NullPointerException if p3 is null, before the button helper runs.
            int changed = ((Integer) p3).intValue();
            long unselectedBg = this.packedValue;
            TextStyle pillStyle = (TextStyle) this.secondary;
            return ButtonWidgetsKt.buttonTextContent(
               (String)this.primary, unselectedBg, pillStyle, scope, composer, changed
            );
         }
      }
   }
}
