/*
 * Holds the arguments for one of two composable calls and replays them from a Function2 with the
 * caller's Composer and flags. The first constructor sets kind 0 for
 * TextBubbleKt.textBubbleSkinContent and takes a skin, a Painter and a TextStyle. The second sets
 * kind 1 for BottomSheetsKt.bottomSheetContent and takes two callbacks and a list. Three Object
 * fields are reused by both shapes, so their runtime types follow kind and invoke casts them back.
 * The typed fields are forwarded in fixed positions by both branches.
 */
package app.ui.delegates3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.feature.textbubble.model.TextBubbleSkin;
import com.yy.myuko.shared.presentation.widget.BottomSheetsKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda: kind 0 draws a skinned text bubble, kind 1 a bottom sheet.
 */
public final class TextBubbleSheetLambda implements Function2 {
   public final int kind;
   public final String text;
   /**
    * A TextBubbleSkin for kind 0 and a Function1 callback for kind 1.
    */
   public final Object skinOrCallback;
   /**
    * A Painter for kind 0 and a Function0 callback for kind 1.
    */
   public final Object painterOrAction;
   public final float width;
   public final Modifier modifier;
   public final int firstValue;
   public final int secondValue;
   /**
    * changed and defaults are captured flag ints, forwarded just before the Composer in both
    * branches, with the fresh flags from invoke last.
    */
   public final int changed;
   public final int defaults;
   /**
    * A TextStyle for kind 0 and a List of items for kind 1; reading it as the wrong one throws
    * ClassCastException.
    */
   public final Object styleOrItems;

   public TextBubbleSheetLambda(String text, TextBubbleSkin skin, Painter painter, float width, Modifier modifier, TextStyle style, int firstValue, int secondValue, int changed, int defaults) {
      this.kind = 0;
      this.text = text;
      this.skinOrCallback = skin;
      this.painterOrAction = painter;
      this.width = width;
      this.modifier = modifier;
      this.styleOrItems = style;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Takes width after the two ints, unlike the first constructor, yet stores it in the same
    * field, so both branches read it identically.
    */
   public TextBubbleSheetLambda(String text, Function1 onSelect, Function0 onDismiss, Modifier modifier, int firstValue, int secondValue, float width, List items, int changed, int defaults) {
      this.kind = 1;
      this.text = text;
      this.skinOrCallback = onSelect;
      this.painterOrAction = onDismiss;
      this.modifier = modifier;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.width = width;
      this.styleOrItems = items;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Only the constructors set kind, so it is 0 or 1; 1 reaches the default branch.
      switch (this.kind) {
         case 0:
            Composer composer = (Composer)p1;
            int progress = ((Integer)p2).intValue();
            int thickness = this.changed;
            int syncTolerance = this.defaults;
            return TextBubbleKt.textBubbleSkinContent(
               this.text,
               (TextBubbleSkin)this.skinOrCallback,
               (Painter)this.painterOrAction,
               this.width,
               this.modifier,
               (TextStyle)this.styleOrItems,
               this.firstValue,
               this.secondValue,
               thickness,
               syncTolerance,
               composer,
               progress
            );
         default:
            Composer markerColor = (Composer)p1;
            int badgeColor = ((Integer)p2).intValue();
            int keyframeColor = this.changed;
            int markerStrokeWidth = this.defaults;
            return BottomSheetsKt.bottomSheetContent(
               this.text,
               (Function1) this.skinOrCallback,
               (Function0) this.painterOrAction,
               this.modifier,
               this.firstValue,
               this.secondValue,
               this.width,
               (List)this.styleOrItems,
               keyframeColor,
               markerStrokeWidth,
               markerColor,
               badgeColor
            );
      }
   }
}
