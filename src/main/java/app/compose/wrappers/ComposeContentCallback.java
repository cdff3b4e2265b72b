/*
 * Captures the whole argument list of six composables so each can be handed to Compose as a
 * two-argument content function of Composer and changed flags. Each constructor takes ten values
 * and sets its own kind from 0 to 5. The ten values go into the same ten shared fields, but which
 * type a field holds depends on the constructor. invoke casts the fields back to the types that
 * constructor stored. It then calls the matching target with them, followed by the composer and
 * the changed value. Field names fit only loosely, so read a constructor beside the invoke branch
 * of the same kind.
 */
package app.compose.wrappers;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.window.PopupPositionProvider;

import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerTopBarKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeContentCallback implements Function2 {
   /**
    * Holds a Function0 for kinds 0, 3, 4 and 5, the second Stroke for kind 1 and the SliderColors
    * for kind 2.
    */
   public final Object colorsOrCallback;
   /**
    * Typed as the common Function supertype because it holds a Function1 for kinds 0, 1 and 4, a
    * Function3 for kind 2, a Function2 for kind 3 and a Function0 for kind 5.
    */
   public final Function contentCallback;
   public final boolean flag;
   /**
    * firstInt and secondInt are forwarded unchanged, in that order, just before the composer in
    * every branch; their meaning is set by the callee.
    */
   public final int firstInt;
   // Selects which composable this callback recomposes; each constructor sets its own kind.
   public final int kind;
   /**
    * A Modifier for kinds 0 to 4, but a String for kind 5, which the default branch casts back to
    * String.
    */
   public final Object modifier;
   /**
    * Holds a ContinueWatchingItem (kind 0), the first Stroke (1), a SliderState (2), a
    * PopupPositionProvider (3), the first String (4) or a Function0 (5).
    */
   public final Object primaryValue;
   public final int secondInt;
   public final boolean secondaryFlag;
   /**
    * Holds a Function0 (kinds 0 and 5), a MutableInteractionSource (1), a Function3 (2), a
    * TooltipState (3) or a FocusRequester (4).
    */
   public final Object thirdCallback;
   /**
    * Holds a Function0 (kinds 0 and 5), CheckboxColors (1), a MutableInteractionSource (2), a
    * Function3 (3) or the second String (4).
    */
   public final Object interactionSourceOrLabel;

   /**
    * In each of the six constructors, the parameter order equals the order in which that kind's
    * invoke branch passes the values on. A parameter added to a constructor must therefore go in
    * the same position in both places.
    */
   public ComposeContentCallback(Modifier modifier, boolean flag, ContinueWatchingItem primaryValue, boolean secondaryFlag, Function0 colorsOrCallback, Function0 interactionSourceOrLabel, Function1 contentCallback, Function0 thirdCallback, int firstInt, int secondInt) {
      this.kind = 0;
      this.modifier = modifier;
      this.flag = flag;
      this.primaryValue = primaryValue;
      this.secondaryFlag = secondaryFlag;
      this.colorsOrCallback = colorsOrCallback;
      this.interactionSourceOrLabel = interactionSourceOrLabel;
      this.contentCallback = contentCallback;
      this.thirdCallback = thirdCallback;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Kind 1 stores two Strokes: the first in primaryValue and the second in colorsOrCallback.
    * CheckboxKt.g receives them in that same order.
    */
   public ComposeContentCallback(boolean flag, Function1 contentCallback, Stroke primaryValue, Stroke colorsOrCallback, Modifier modifier, boolean secondaryFlag, CheckboxColors interactionSourceOrLabel, MutableInteractionSource thirdCallback, int firstInt, int secondInt) {
      this.kind = 1;
      this.flag = flag;
      this.contentCallback = contentCallback;
      this.primaryValue = primaryValue;
      this.colorsOrCallback = colorsOrCallback;
      this.modifier = modifier;
      this.secondaryFlag = secondaryFlag;
      this.interactionSourceOrLabel = interactionSourceOrLabel;
      this.thirdCallback = thirdCallback;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Kind 2 keeps two Function3 values apart: thirdCallback is passed before contentCallback to
    * SliderKt.a, which matches the constructor's parameter order.
    */
   public ComposeContentCallback(SliderState primaryValue, Modifier modifier, boolean flag, boolean secondaryFlag, SliderColors colorsOrCallback, MutableInteractionSource interactionSourceOrLabel, Function3 thirdCallback, Function3 contentCallback, int firstInt, int secondInt) {
      this.kind = 2;
      this.primaryValue = primaryValue;
      this.modifier = modifier;
      this.flag = flag;
      this.secondaryFlag = secondaryFlag;
      this.colorsOrCallback = colorsOrCallback;
      this.interactionSourceOrLabel = interactionSourceOrLabel;
      this.thirdCallback = thirdCallback;
      this.contentCallback = contentCallback;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Kind 3 keeps the TooltipState in thirdCallback and the Function3 in interactionSourceOrLabel.
    * TooltipKt.l gets them second and third.
    */
   public ComposeContentCallback(PopupPositionProvider primaryValue, Function3 interactionSourceOrLabel, TooltipState thirdCallback, Modifier modifier, Function0 colorsOrCallback, boolean flag, boolean secondaryFlag, Function2 contentCallback, int firstInt, int secondInt) {
      this.kind = 3;
      this.primaryValue = primaryValue;
      this.interactionSourceOrLabel = interactionSourceOrLabel;
      this.thirdCallback = thirdCallback;
      this.modifier = modifier;
      this.colorsOrCallback = colorsOrCallback;
      this.flag = flag;
      this.secondaryFlag = secondaryFlag;
      this.contentCallback = contentCallback;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Kind 4 keeps its two Strings in primaryValue and interactionSourceOrLabel.
    * invokeBlockedWordInput receives them in that order, so swapping the constructor arguments
    * swaps them at the call.
    */
   public ComposeContentCallback(String primaryValue, String interactionSourceOrLabel, Function1 contentCallback, Function0 colorsOrCallback, Modifier modifier, FocusRequester thirdCallback, boolean flag, boolean secondaryFlag, int firstInt, int secondInt) {
      this.kind = 4;
      this.primaryValue = primaryValue;
      this.interactionSourceOrLabel = interactionSourceOrLabel;
      this.contentCallback = contentCallback;
      this.colorsOrCallback = colorsOrCallback;
      this.modifier = modifier;
      this.thirdCallback = thirdCallback;
      this.flag = flag;
      this.secondaryFlag = secondaryFlag;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   /**
    * Kind 5 puts its String into the modifier field. Five Function0 values fill colorsOrCallback,
    * interactionSourceOrLabel, thirdCallback, primaryValue and contentCallback.
    */
   public ComposeContentCallback(String modifier, boolean flag, boolean secondaryFlag, Function0 colorsOrCallback, Function0 interactionSourceOrLabel, Function0 thirdCallback, Function0 primaryValue, Function0 contentCallback, int firstInt, int secondInt) {
      this.kind = 5;
      this.modifier = modifier;
      this.flag = flag;
      this.secondaryFlag = secondaryFlag;
      this.colorsOrCallback = colorsOrCallback;
      this.interactionSourceOrLabel = interactionSourceOrLabel;
      this.thirdCallback = thirdCallback;
      this.primaryValue = primaryValue;
      this.contentCallback = contentCallback;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Every branch reads the two arguments the same way, casting them to Composer and Integer;
      // only the field casts and the target differ. Kinds outside 0 to 4 reach the default branch,
      // and kind 5 relies on that.
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            return HomePageKt.homeFloatingOverlaysWithFlags(
               (Modifier)this.modifier,
               this.flag,
               (ContinueWatchingItem)this.primaryValue,
               this.secondaryFlag,
               (Function0)this.colorsOrCallback,
               (Function0)this.interactionSourceOrLabel,
               (Function1)this.contentCallback,
               (Function0)this.thirdCallback,
               this.firstInt,
               this.secondInt,
               composer,
               changed
            );
         }
         case 1: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            return CheckboxKt.g(
               this.flag,
               (Function1)this.contentCallback,
               (Stroke)this.primaryValue,
               (Stroke)this.colorsOrCallback,
               (Modifier)this.modifier,
               this.secondaryFlag,
               (CheckboxColors)this.interactionSourceOrLabel,
               (MutableInteractionSource)this.thirdCallback,
               this.firstInt,
               this.secondInt,
               composer,
               changed
            );
         }
         case 2: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            return SliderKt.a(
               (SliderState)this.primaryValue,
               (Modifier)this.modifier,
               this.flag,
               this.secondaryFlag,
               (SliderColors)this.colorsOrCallback,
               (MutableInteractionSource)this.interactionSourceOrLabel,
               (Function3)this.thirdCallback,
               (Function3)this.contentCallback,
               this.firstInt,
               this.secondInt,
               composer,
               changed
            );
         }
         case 3: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            return TooltipKt.l(
               (PopupPositionProvider)this.primaryValue,
               (Function3)this.interactionSourceOrLabel,
               (TooltipState)this.thirdCallback,
               (Modifier)this.modifier,
               (Function0)this.colorsOrCallback,
               this.flag,
               this.secondaryFlag,
               (Function2)this.contentCallback,
               this.firstInt,
               this.secondInt,
               composer,
               changed
            );
         }
         case 4: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            return DanmakuBlockedWordsContentKt.invokeBlockedWordInput(
               (String)this.primaryValue,
               (String)this.interactionSourceOrLabel,
               (Function1)this.contentCallback,
               (Function0)this.colorsOrCallback,
               (Modifier)this.modifier,
               (FocusRequester)this.thirdCallback,
               this.flag,
               this.secondaryFlag,
               this.firstInt,
               this.secondInt,
               composer,
               changed
            );
         }
         // Only the sixth constructor sets kind 5, so this branch assumes its layout, with a
         // String in modifier and Function0 values in the other Object fields.
         default: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            return PlayerTopBarKt.invokePlayerTopBar(
               (String)this.modifier,
               this.flag,
               this.secondaryFlag,
               (Function0)this.colorsOrCallback,
               (Function0)this.interactionSourceOrLabel,
               (Function0)this.thirdCallback,
               (Function0)this.primaryValue,
               (Function0)this.contentCallback,
               this.firstInt,
               this.secondInt,
               composer,
               changed
            );
         }
      }
   }
}
