/*
 * Carries the full argument set for a skinned text bubble and replays it into TextBubbleKt from a
 * composable Function2. Both kinds pass the same fifteen stored values in the same order, then the
 * caller's Composer and the unboxed flags. Kind 0 calls textBubbleImageContent, and any other kind
 * calls textBubbleAnimatedContent. Here kind is an ordinary constructor argument, so the caller
 * picks the variant, whereas the two-constructor classes fix it by shape.
 */
package app.ui.delegates3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import coil3.ImageLoader;

import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.feature.textbubble.model.TextBubbleSkin;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that renders a skinned text bubble; {@link #kind} selects the variant.
 */
public final class TextBubbleSkinLambda implements Function2 {
   public final int kind;
   public final String text;
   public final TextBubbleSkin skin;
   /**
    * Forwarded as Object without a cast; the callee decides what types it accepts.
    */
   public final Object model;
   public final ImageLoader imageLoader;
   public final float width;
   public final Modifier modifier;
   public final Object extra;
   public final boolean enabled;
   public final TextStyle style;
   public final int maxLines;
   public final int minLines;
   public final Function1 callback;
   /**
    * changed, changed1 and defaults are flag ints captured at construction and forwarded just
    * before the Composer, followed by the fresh flags from invoke.
    */
   public final int changed;
   public final int changed1;
   public final int defaults;

   /**
    * kind comes last and is not checked, so any value other than 0 selects the animated variant.
    */
   public TextBubbleSkinLambda(String text, TextBubbleSkin skin, Object model, ImageLoader imageLoader, float width, Modifier modifier, Object extra, boolean enabled, TextStyle style, int maxLines, int minLines, Function1 callback, int changed, int changed1, int defaults, int kind) {
      this.kind = kind;
      this.text = text;
      this.skin = skin;
      this.model = model;
      this.imageLoader = imageLoader;
      this.width = width;
      this.modifier = modifier;
      this.extra = extra;
      this.enabled = enabled;
      this.style = style;
      this.maxLines = maxLines;
      this.minLines = minLines;
      this.callback = callback;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int selected = this.kind;
      // Cast before the switch, so a first argument that is not a Composer fails the same way for
      // both kinds.
      Composer composer = (Composer)p1;
      switch (selected) {
         case 0:
            int force = ((Integer)p2).intValue();
            int changed1Value = this.changed1;
            int defaultsValue = this.defaults;
            return TextBubbleKt.textBubbleImageContent(
               this.text, this.skin, this.model, this.imageLoader, this.width, this.modifier, this.extra, this.enabled, this.style, this.maxLines, this.minLines, this.callback, this.changed, changed1Value, defaultsValue, composer, force
            );
         default:
            // Unboxed inside each branch, so a null second argument throws NullPointerException
            // before either callee runs.
            int forceAnimated = ((Integer)p2).intValue();
            int changed1Animated = this.changed1;
            int defaultsAnimated = this.defaults;
            return TextBubbleKt.textBubbleAnimatedContent(
               this.text, this.skin, this.model, this.imageLoader, this.width, this.modifier, this.extra, this.enabled, this.style, this.maxLines, this.minLines, this.callback, this.changed, changed1Animated, defaultsAnimated, composer, forceAnimated
            );
      }
   }
}
