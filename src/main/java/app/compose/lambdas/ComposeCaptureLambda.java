/*
 * Stores four values and an integer tag, and when invoked with a composer and an Integer replays
 * one of seven composable calls with those values in order. Unlike the sibling dispatchers, kind
 * comes straight from the caller, so the caller must pair each tag with values of the matching
 * types. invoke performs the casts and throws ClassCastException on a mismatch.
 */
package app.compose.lambdas;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialogKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.LinePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.widget.UpdateDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.openani.mediamp.features.AspectRatioMode;

public final class ComposeCaptureLambda implements Function2 {
   // Selects which composable body invoke runs.
   public final int kind;
   /**
    * Untyped slots whose meaning depends on kind: for kind 0 they are a List, an AspectRatioMode,
    * a Function1 and a Function0, while the default case needs four Strings.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Nothing checks kind against the argument types, so a wrong pairing only shows up when invoke
    * runs.
    */
   public ComposeCaptureLambda(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Each branch passes first through fourth in the same positional order, then the composer and
    * the Integer.
    */
   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.kind) {
         case 0:
            result = AspectRatioPanelKt.restartAspectRatioPanel((List)this.first, (AspectRatioMode)this.second, (Function1)this.third, (Function0)this.fourth, (Composer)composer, (Integer)changed);
            break;
         case 1:
            result = LinePanelKt.restartLinePanel((List)this.first, (String)this.second, (Function1)this.third, (Function0)this.fourth, (Composer)composer, (Integer)changed);
            break;
         case 2:
            // Kind 2 is the only branch whose fourth value is a MutableIntState rather than a
            // function or a String.
            result = PlayerGestureHostKt.restartGestureIndicator((GestureIndicatorState)this.first, (MyukoColorScheme)this.second, (GestureIndicatorState.State)this.third, (MutableIntState)this.fourth, (Composer)composer, (Integer)changed);
            break;
         case 3:
            result = MovablePlayerWrapperKt.restartDanmakuHost((DanmakuHostState)this.first, (AccountSessionSnapshot)this.second, (Function1)this.third, (Function1)this.fourth, (Composer)composer, (Integer)changed);
            break;
         case 4:
            result = AnimatedDialogKt.restartAnimatedDialog((MutableTransitionState)this.first, (EnterTransition)this.second, (ExitTransition)this.third, (Function2)this.fourth, (Composer)composer, (Integer)changed);
            break;
         case 5:
            result = BasicTextContextMenuProviderKt.e((Modifier)this.first, (MutableState)this.second, (Function2)this.third, (BasicTextContextMenuProvider)this.fourth, (Composer)composer, (Integer)changed);
            break;
         // Reached by kind 6 and by any tag outside 0 to 5; a kind of 9, for example, still casts
         // all four slots to String and shows the update dialog.
         default:
            result = UpdateDialogKt.restartUpdateDialog((String)this.first, (String)this.second, (String)this.third, (String)this.fourth, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
