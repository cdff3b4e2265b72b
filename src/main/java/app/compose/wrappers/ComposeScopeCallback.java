/*
 * Holds the arguments of seven composables and modifier factories so each can be passed as a
 * three-argument Kotlin function. That function receives a scope or a Modifier, the Composer and
 * the changed flags. Each of the seven constructors sets a different kind from 0 to 6 and fills
 * the same four fields. invoke casts the first argument to AnimatedVisibilityScope for kinds 0 and
 * 5, to Modifier for kinds 1 to 4 and to BoxScope for kind 6. It then forwards the stored fields,
 * that argument, the composer and the changed value to the matching target. The constructors are
 * declared in kind order 3, 5, 4, 2, 0, 6, 1, so read kind from each constructor body.
 */
package app.compose.wrappers;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.openani.mediamp.MediampPlayer;

public final class ComposeScopeCallback implements Function3 {
   // Selects which scoped composable this callback forwards to; each constructor sets its own kind.
   public final int kind;
   /**
    * Holds a Function1 (kinds 0 and 5), a Role (1 and 2), a MutableInteractionSource (3), a
    * Function3 (4) or a Modifier (6).
    */
   public final Object modifierOrRole;
   /**
    * Passed first to the target for kinds 0, 1, 2 and 6, second for kind 3, third for kind 5 and
    * fourth for kind 4.
    */
   public final boolean flag;
   /**
    * Holds a MutableState (kinds 0 and 6), a String (1), a ToggleableState (2), an
    * OverscrollEffect (3), a Map (4) or a Function1 (5).
    */
   public final Object stateOrValue;
   /**
    * Holds a Function0 (kinds 0, 1 and 2), a TextFieldScrollerPosition (3), a Set (4), a
    * ReplyTargetContext (5) or a MediampPlayer (6).
    */
   public final Object primaryRef;

   /**
    * In each constructor the parameter order equals the order in which the matching invoke branch
    * passes the fields. A reordered constructor must therefore be matched in invoke.
    */
   public ComposeScopeCallback(TextFieldScrollerPosition primaryRef, boolean flag, OverscrollEffect stateOrValue, MutableInteractionSource modifierOrRole) {
      this.kind = 3;
      this.primaryRef = primaryRef;
      this.flag = flag;
      this.stateOrValue = stateOrValue;
      this.modifierOrRole = modifierOrRole;
   }

   public ComposeScopeCallback(ReplyTargetContext primaryRef, Function1 modifierOrRole, boolean flag, Function1 stateOrValue) {
      this.kind = 5;
      this.primaryRef = primaryRef;
      this.modifierOrRole = modifierOrRole;
      this.flag = flag;
      this.stateOrValue = stateOrValue;
   }

   public ComposeScopeCallback(Set primaryRef, Map stateOrValue, Function3 modifierOrRole, boolean flag) {
      this.kind = 4;
      this.primaryRef = primaryRef;
      this.stateOrValue = stateOrValue;
      this.modifierOrRole = modifierOrRole;
      this.flag = flag;
   }

   public ComposeScopeCallback(ToggleableState stateOrValue, boolean flag, Role modifierOrRole, Function0 primaryRef) {
      this.kind = 2;
      this.stateOrValue = stateOrValue;
      this.flag = flag;
      this.modifierOrRole = modifierOrRole;
      this.primaryRef = primaryRef;
   }

   public ComposeScopeCallback(boolean flag, Function0 primaryRef, MutableState stateOrValue, Function1 modifierOrRole) {
      this.kind = 0;
      this.flag = flag;
      this.primaryRef = primaryRef;
      this.stateOrValue = stateOrValue;
      this.modifierOrRole = modifierOrRole;
   }

   /**
    * Kind 6 stores a Modifier of its own in modifierOrRole. The value invoke receives for this
    * kind is a BoxScope, not a Modifier, so the two stay separate.
    */
   public ComposeScopeCallback(boolean flag, MediampPlayer primaryRef, Modifier modifierOrRole, MutableState stateOrValue) {
      this.kind = 6;
      this.flag = flag;
      this.primaryRef = primaryRef;
      this.modifierOrRole = modifierOrRole;
      this.stateOrValue = stateOrValue;
   }

   public ComposeScopeCallback(boolean flag, String stateOrValue, Role modifierOrRole, Function0 primaryRef) {
      this.kind = 1;
      this.flag = flag;
      this.stateOrValue = stateOrValue;
      this.modifierOrRole = modifierOrRole;
      this.primaryRef = primaryRef;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.kind) {
         // Kinds 0 and 5 expect an AnimatedVisibilityScope as the first argument and pass it after
         // the stored fields.
         case 0: {
            AnimatedVisibilityScope scope = (AnimatedVisibilityScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return HomePageKt.animatedFloatingCardContent(
               this.flag,
               (Function0)this.primaryRef,
               (MutableState)this.stateOrValue,
               (Function1)this.modifierOrRole,
               scope,
               composer,
               changed
            );
         }
         // Kinds 1 to 4 receive the incoming Modifier as the first argument and place it after the
         // four stored values, ahead of the composer.
         case 1: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return ClickableKt.c(
               this.flag,
               (String)this.stateOrValue,
               (Role)this.modifierOrRole,
               (Function0)this.primaryRef,
               modifier,
               composer,
               changed
            );
         }
         case 2: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return ToggleableKt.a(
               (ToggleableState)this.stateOrValue,
               this.flag,
               (Role)this.modifierOrRole,
               (Function0)this.primaryRef,
               modifier,
               composer,
               changed
            );
         }
         case 3: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return TextFieldScrollKt.b(
               (TextFieldScrollerPosition)this.primaryRef,
               this.flag,
               (OverscrollEffect)this.stateOrValue,
               (MutableInteractionSource)this.modifierOrRole,
               modifier,
               composer,
               changed
            );
         }
         case 4: {
            Modifier modifier = (Modifier)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return DownloadSelectScreenKt.createDragSelectModifier(
               (Set)this.primaryRef,
               (Map)this.stateOrValue,
               (Function3)this.modifierOrRole,
               this.flag,
               modifier,
               composer,
               changed
            );
         }
         case 5: {
            AnimatedVisibilityScope scope = (AnimatedVisibilityScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return NarrowFullLayoutKt.renderCommentInputContent(
               (ReplyTargetContext)this.primaryRef,
               (Function1)this.modifierOrRole,
               this.flag,
               (Function1)this.stateOrValue,
               scope,
               composer,
               changed
            );
         }
         // Within this class only kind 6 reaches this branch, and its first argument must be a
         // BoxScope or the cast throws ClassCastException.
         default: {
            BoxScope scope = (BoxScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            return PlayerContentKt.playerBody(
               this.flag,
               (MediampPlayer)this.primaryRef,
               (Modifier)this.modifierOrRole,
               (MutableState)this.stateOrValue,
               scope,
               composer,
               changed
            );
         }
      }
   }
}
