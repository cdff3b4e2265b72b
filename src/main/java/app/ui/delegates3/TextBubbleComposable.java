/*
 * Captures the text, style and two ints for a text bubble's fallback text and replays them into
 * TextBubbleKt from a composable Function2. Kind 0 calls composeFallbackTextDelayed, and any other
 * kind calls composeFallbackText. Both branches pass the four stored values in the same order,
 * then the caller's Composer and the unboxed flags.
 */
package app.ui.delegates3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.feature.textbubble.TextBubbleKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that renders text bubble fallback text; {@link #kind} selects the variant.
 */
public final class TextBubbleComposable implements Function2 {
   /**
    * Only 0 is singled out; every other value gives the non-delayed variant.
    */
   public final int kind;
   public final String text;
   public final TextStyle style;
   /**
    * fallbackColor and textColor take the third and fourth argument slots in both branches; the
    * variants differ only in which function they call.
    */
   public final int fallbackColor;
   public final int textColor;

   public TextBubbleComposable(String text, TextStyle style, int fallbackColor, int textColor, int kind) {
      this.kind = kind;
      this.text = text;
      this.style = style;
      this.fallbackColor = fallbackColor;
      this.textColor = textColor;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0:
            Composer composer = (Composer)p1;
            // A null flags argument fails here with NullPointerException during unboxing.
            int changed = ((Integer)p2).intValue();
            String animatedImage = this.text;
            TextStyle style = this.style;
            int skin = this.fallbackColor;
            int enabled = this.textColor;
            return TextBubbleKt.composeFallbackTextDelayed(animatedImage, style, skin, enabled, composer, changed);
         default:
            Composer selection = (Composer)p1;
            int popupState = ((Integer)p2).intValue();
            int itemHeight = this.fallbackColor;
            int boundsTransform = this.textColor;
            return TextBubbleKt.composeFallbackText(this.text, this.style, itemHeight, boundsTransform, selection, popupState);
      }
   }
}
