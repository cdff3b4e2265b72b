/*
 * Holds one measured Placeable so that a single Function1 class can act as the placement block for
 * ten layout callers. Each instance fixes kind at construction. invoke casts its argument to a
 * Placeable.PlacementScope and hands the stored placeable and that scope to the helper for that
 * kind. Kinds 0 to 8 each map to one helper, and every other value, including 9 and negatives,
 * falls through to ExpandableTextKt.placeExpandableText.
 */
package app.ui.delegates;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.layout.Placeable;
import androidx.media3.ui.compose.modifiers.ExtensionsKt;

import coil3.compose.ConstraintsSizeResolver;
import coil3.compose.internal.AbstractContentPainterNode;

import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;

import kotlin.jvm.functions.Function1;

/**
 * Placement lambda that places {@link #placeable} with the body selected by {@link #kind}.
 */
public final class PlaceableFunction implements Function1 {
   /**
    * Not range-checked, so an unexpected value quietly uses the default branch instead of failing.
    */
   public final int kind;
   /**
    * The placeable must already be measured, since it comes from a measure pass; the same object
    * is placed on every call to invoke.
    */
   public final Placeable placeable;

   public PlaceableFunction(int kind, Placeable placeable) {
      this.kind = kind;
      this.placeable = placeable;
   }

   @Override
   public final Object invoke(Object p1) {
      // Every branch makes the same cast, so an argument that is not a PlacementScope fails with
      // ClassCastException whatever the kind.
      switch (this.kind) {
         case 0:
            Placeable.PlacementScope imageIntrinsicSize = (Placeable.PlacementScope) p1;
            return ExtensionsKt.b(this.placeable, imageIntrinsicSize);
         case 1:
            Placeable.PlacementScope dp = (Placeable.PlacementScope) p1;
            return TextBubbleKt.placeBubbleText(this.placeable, dp);
         case 2:
            Placeable.PlacementScope unselectedBg = (Placeable.PlacementScope) p1;
            return TextBubbleKt.placeBubbleBackground(this.placeable, unselectedBg);
         case 3:
            Placeable.PlacementScope pillStyle = (Placeable.PlacementScope) p1;
            return TextBubbleKt.placeBubbleImage(this.placeable, pillStyle);
         case 4:
            Placeable.PlacementScope portraitUrl = (Placeable.PlacementScope) p1;
            return ConstraintsSizeResolver.a(this.placeable, portraitUrl);
         case 5:
            Placeable.PlacementScope painterScope = (Placeable.PlacementScope) p1;
            return AbstractContentPainterNode.a(this.placeable, painterScope);
         case 6:
            Placeable.PlacementScope annotatedScope = (Placeable.PlacementScope) p1;
            return TextAnnotatedStringNode.b(this.placeable, annotatedScope);
         case 7:
            Placeable.PlacementScope padding = (Placeable.PlacementScope) p1;
            return TextStringSimpleNode.c(this.placeable, padding);
         case 8:
            Placeable.PlacementScope item = (Placeable.PlacementScope) p1;
            return NarrowFullLayoutKt.placeNarrowFullContent(this.placeable, item);
         // Reached for 9 and for any value outside 0 to 8.
         default:
            Placeable.PlacementScope expandableScope = (Placeable.PlacementScope) p1;
            return ExpandableTextKt.placeExpandableText(this.placeable, expandableScope);
      }
   }
}
