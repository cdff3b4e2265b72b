/*
 * Captures the full parameter list of one of several composables so the call can be replayed later
 * from the (Composer, Integer) pair that invoke receives. Each constructor fills the same eleven
 * generic slots in its own order, and three of them fix kind themselves. invoke reads kind, casts
 * each slot back to the type its target expects, and forwards the captured values followed by the
 * composer and the change flags. A slot's meaning depends on kind, so a constructor and its
 * matching invoke branch must be changed together.
 */
package app.ui.forwarding;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalTopBarKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalActionBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable restart lambda; kind selects which composable is re-invoked with the captured arguments.
public final class ForwardingFunction2 implements Function2 {
   /**
    * Kinds 0, 3 and 4 are set by their own constructors; the lazy-list constructor takes kind from
    * its caller and must be given 1 or 2, since other branches read its slots as different types.
    */
   public final int kind;
   public final Modifier modifier;
   /**
    * Generic slot whose type depends on kind: a String for kinds 0 and 4, a LazyListState for 1
    * and 2, and the onCheckedChange Function1 for 3.
    */
   public final Object firstObj;
   public final Object secondObj;
   public final boolean enabled;
   public final Object thirdObj;
   public final Object fourthObj;
   public final Object fifthObj;
   public final boolean selected;
   /**
    * For kind 4 this holds the third string rather than a lambda, and invoke passes it as the
    * fourth argument, right after secondObj.
    */
   public final Object sixthObj;
   /**
    * Forwarded unchanged after the named parameters and ahead of the composer; this class gives
    * these ints no meaning of its own.
    */
   public final int firstInt;
   public final int secondInt;

   public ForwardingFunction2(String firstText, String secondText, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, boolean enabled, boolean selected, Modifier modifier, int firstInt, int secondInt) {
      this.kind = 0;
      this.firstObj = firstText;
      this.secondObj = secondText;
      this.thirdObj = firstAction;
      this.fourthObj = secondAction;
      this.fifthObj = thirdAction;
      this.sixthObj = fourthAction;
      this.enabled = enabled;
      this.selected = selected;
      this.modifier = modifier;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   public ForwardingFunction2(boolean enabled, Function1 onCheckedChange, Modifier modifier, boolean selected, Shape shape, IconToggleButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource, Function2 content, int firstInt, int secondInt) {
      this.kind = 3;
      this.enabled = enabled;
      this.firstObj = onCheckedChange;
      this.modifier = modifier;
      this.selected = selected;
      this.secondObj = shape;
      this.thirdObj = colors;
      this.fourthObj = border;
      this.fifthObj = interactionSource;
      this.sixthObj = content;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Shared by kinds 1 and 2. Arrangement and alignment are typed Object so that one constructor
    * serves both orientations: invoke casts them to Vertical and Horizontal for kind 1, and to
    * Horizontal and Vertical for kind 2.
    */
   public ForwardingFunction2(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean enabled, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean selected, Function1 content, int firstInt, int secondInt, int kind) {
      this.kind = kind;
      this.modifier = modifier;
      this.firstObj = state;
      this.secondObj = contentPadding;
      this.enabled = enabled;
      this.thirdObj = arrangement;
      this.fourthObj = alignment;
      this.fifthObj = flingBehavior;
      this.selected = selected;
      this.sixthObj = content;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Puts thirdText in sixthObj and the three actions in thirdObj to fifthObj, so the default
    * branch must read sixthObj as its fourth argument.
    */
   public ForwardingFunction2(String firstText, boolean enabled, String secondText, String thirdText, boolean selected, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Modifier modifier, int firstInt, int secondInt) {
      this.kind = 4;
      this.firstObj = firstText;
      this.enabled = enabled;
      this.secondObj = secondText;
      this.sixthObj = thirdText;
      this.selected = selected;
      this.thirdObj = firstAction;
      this.fourthObj = secondAction;
      this.fifthObj = thirdAction;
      this.modifier = modifier;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      case 0:
         return VerticalTopBarKt.forwardVerticalTopBar((String)this.firstObj, (String)this.secondObj, (Function0)this.thirdObj, (Function0)this.fourthObj, (Function0)this.fifthObj, (Function0)this.sixthObj, this.enabled, this.selected, this.modifier, this.firstInt, this.secondInt, (Composer)composer, (Integer)changed);
      case 1:
         return LazyDslKt.e(this.modifier, (LazyListState)this.firstObj, (PaddingValues)this.secondObj, this.enabled, (Arrangement.Vertical)this.thirdObj, (Alignment.Horizontal)this.fourthObj, (FlingBehavior)this.fifthObj, this.selected, (Function1)this.sixthObj, this.firstInt, this.secondInt, (Composer)composer, (Integer)changed);
      case 2:
         return LazyDslKt.c(this.modifier, (LazyListState)this.firstObj, (PaddingValues)this.secondObj, this.enabled, (Arrangement.Horizontal)this.thirdObj, (Alignment.Vertical)this.fourthObj, (FlingBehavior)this.fifthObj, this.selected, (Function1)this.sixthObj, this.firstInt, this.secondInt, (Composer)composer, (Integer)changed);
      case 3:
         return IconButtonKt.l(this.enabled, (Function1)this.firstObj, this.modifier, this.selected, (Shape)this.secondObj, (IconToggleButtonColors)this.thirdObj, (BorderStroke)this.fourthObj, (MutableInteractionSource)this.fifthObj, (Function2)this.sixthObj, this.firstInt, this.secondInt, (Composer)composer, (Integer)changed);
      default:
         return VerticalActionBarKt.forwardVerticalActionBar((String)this.firstObj, this.enabled, (String)this.secondObj, (String)this.sixthObj, this.selected, (Function0)this.thirdObj, (Function0)this.fourthObj, (Function0)this.fifthObj, this.modifier, this.firstInt, this.secondInt, (Composer)composer, (Integer)changed);
      }
   }
}
