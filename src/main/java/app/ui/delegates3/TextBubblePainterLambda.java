/*
 * Stores the arguments for one of two composable calls in shared fields and replays them from a
 * Function2. The first constructor sets kind 0 and stores a text, a Painter, three
 * TextLayoutResults, a long and an int for TextBubbleKt.textBubblePainterContent. The second sets
 * kind 1 and stores a factory, a ComposeViewAdapter, two strings, a Class and two numbers for
 * ComposeViewAdapter.f. The Object fields hold different types by kind and invoke casts them back,
 * so an instance works only with the branch that matches its constructor.
 */
package app.ui.delegates3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.tooling.ComposeViewAdapter;

import com.yy.myuko.feature.textbubble.TextBubbleKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda: kind 0 draws a text bubble with a painter and text layouts,
 * kind 1 hosts a preview composable in a {@link ComposeViewAdapter}.
 */
public final class TextBubblePainterLambda implements Function2 {
   public final int kind;
   public final String text;
   /**
    * A Painter for kind 0 and a Function0 factory for kind 1.
    */
   public final Object source;
   /**
    * A TextLayoutResult for kind 0 and the ComposeViewAdapter for kind 1.
    */
   public final Object layout;
   public final int intArg;
   public final long longArg;
   /**
    * label and klass hold TextLayoutResults for kind 0, and a String and a Class for kind 1.
    */
   public final Object label;
   public final Object klass;

   public TextBubblePainterLambda(String text, Painter painter, TextLayoutResult layout, TextLayoutResult label, TextLayoutResult klass, long durationMillis, int composable) {
      this.kind = 0;
      this.text = text;
      this.source = painter;
      this.layout = layout;
      // The int goes to intArg and the long to longArg, the order in which both branches read them
      // back.
      this.intArg = composable;
      this.longArg = durationMillis;
      this.label = label;
      this.klass = klass;
   }

   public TextBubblePainterLambda(Function0 factory, ComposeViewAdapter adapter, String text, String label, Class klass, int intArg, long longArg) {
      this.kind = 1;
      this.source = factory;
      this.layout = adapter;
      this.text = text;
      this.label = label;
      this.klass = klass;
      this.intArg = intArg;
      this.longArg = longArg;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Only the constructors set kind, so it is 0 or 1; 1 reaches the default branch.
      switch (this.kind) {
         case 0:
            Composer composer = (Composer)p1;
            int changed = ((Integer)p2).intValue();
            long durationMillis = this.longArg;
            int skin = this.intArg;
            return TextBubbleKt.textBubblePainterContent(
               this.text, (Painter)this.source, (TextLayoutResult)this.layout, (TextLayoutResult)this.label, (TextLayoutResult)this.klass, durationMillis, skin, composer, changed
            );
         default:
            Composer shape = (Composer)p1;
            int shadow = ((Integer)p2).intValue();
            // Casts mirror the second constructor's stored types; an instance built by the first
            // constructor would fail here with ClassCastException.
            ComposeViewAdapter present = (ComposeViewAdapter) this.layout;
            int width = this.intArg;
            long maxLines = this.longArg;
            return ComposeViewAdapter.f(
               (Function0<? extends Object>)this.source,
               present,
               this.text,
               (String) this.label,
               (Class<?>)this.klass,
               width,
               maxLines,
               shape,
               shadow
            );
      }
   }
}
