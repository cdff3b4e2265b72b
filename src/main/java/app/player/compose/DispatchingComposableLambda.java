/*
 * Turns a Composer and an int into a call to one of six targets. Each constructor fixes kind and
 * spreads its arguments over four shared Object slots, a Modifier, two booleans and two ints.
 * invoke then casts the slots back in the layout that kind's constructor used and forwards them,
 * followed by the stored ints, the Composer and the invoke-time int. Every slot layout is private
 * to one constructor and one switch case, so the two must be edited together.
 */
package app.player.compose;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;

/**
 * Restart lambdas of the progress slider, icon toggle button, switch, tooltip and play source
 * panel in a single class. Dispatches on {@code kind}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DispatchingComposableLambda implements Function2 {
  // Set by the constructor that built the instance to a value from 0 to 5 and never reassigned.
  // invoke reads it to decide how to cast the four untyped slots and which target receives them.
  public final int kind;
  // The meaning of each Object slot depends on kind. For example, primary holds the slider state
  // for kinds 0 and 1, the change callback for kinds 2 and 3, the position provider for kind 4 and
  // the item list for kind 5.
  public final Object primary;
  public final Object secondary;

  public final Object tertiary;
  public final Object extra;
  public final Modifier modifier;

  // The meaning of both booleans depends on kind. In every case invoke forwards firstFlag before
  // secondFlag, although where they sit in the argument list differs from target to target.
  public final boolean firstFlag;
  public final boolean secondFlag;
  // Both ints are captured at construction and passed unchanged just before the Composer. They are
  // kept separate from the int that arrives as invoke's second argument.
  public final int changed;
  public final int defaultFlags;

  // Kind 5 stores items in primary, onAction in secondary, text in tertiary and onSelect in extra.
  // invoke reaches this layout through its default branch.
  public DispatchingComposableLambda(
      boolean firstFlag,
      List items,
      String text,
      Function0 onAction,
      Function1 onSelect,
      Modifier modifier,
      boolean secondFlag,
      int changed,
      int defaultFlags) {
    super();
    this.kind = 5;
    this.firstFlag = firstFlag;
    this.primary = items;
    this.tertiary = text;
    this.secondary = onAction;
    this.extra = onSelect;
    this.modifier = modifier;
    this.secondFlag = secondFlag;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 2 stores the callback in primary, colors in secondary, the interaction source in tertiary
  // and content in extra.
  public DispatchingComposableLambda(boolean firstFlag, Function1 onChange, Modifier modifier, boolean secondFlag, IconToggleButtonColors colors, MutableInteractionSource interactionSource, Function2 content, int changed, int defaultFlags) {
    super();
    this.kind = 2;
    this.firstFlag = firstFlag;
    this.primary = onChange;
    this.modifier = modifier;
    this.secondFlag = secondFlag;
    this.secondary = colors;
    this.tertiary = interactionSource;
    this.extra = content;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 3 takes the same kinds of values as kind 2 but lays them out differently: content goes in
  // secondary, colors in tertiary and the interaction source in extra. invoke must read it with
  // its own case rather than kind 2's.
  public DispatchingComposableLambda(boolean firstFlag, Function1 onChange, Modifier modifier, Function2 content, boolean secondFlag, SwitchColors colors, MutableInteractionSource interactionSource, int changed, int defaultFlags) {
    super();
    this.kind = 3;
    this.firstFlag = firstFlag;
    this.primary = onChange;
    this.modifier = modifier;
    this.secondary = content;
    this.secondFlag = secondFlag;
    this.tertiary = colors;
    this.extra = interactionSource;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 4 stores the tooltip in extra and the tooltip state in secondary. invoke passes extra
  // before secondary, so the storage order differs from the call order.
  public DispatchingComposableLambda(PopupPositionProvider positionProvider, Function3 tooltip, TooltipState tooltipState, Modifier modifier, boolean firstFlag, boolean secondFlag, Function2 content, int changed, int defaultFlags) {
    super();
    this.kind = 4;
    this.primary = positionProvider;
    this.extra = tooltip;
    this.secondary = tooltipState;
    this.modifier = modifier;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
    this.tertiary = content;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 1 stores the defaults in secondary, yet invoke passes them first, ahead of the state held
  // in primary.
  public DispatchingComposableLambda(PlayerControllerDefaults defaults, PlayerProgressSliderState state, Flow flow, Modifier modifier, boolean firstFlag, boolean secondFlag, Function3 thumb, int changed, int defaultFlags) {
    super();
    this.kind = 1;
    this.secondary = defaults;
    this.primary = state;
    this.tertiary = flow;
    this.modifier = modifier;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
    this.extra = thumb;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 0 keeps its arguments in the same order that invoke later passes them to
  // mediaProgressSliderRestart.
  public DispatchingComposableLambda(PlayerProgressSliderState state, Function0 onAction, MediaProgressSliderColors colors, boolean firstFlag, boolean secondFlag, Function3 thumb, Modifier modifier, int changed, int defaultFlags) {
    super();
    this.kind = 0;
    this.primary = state;
    this.secondary = onAction;
    this.tertiary = colors;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
    this.extra = thumb;
    this.modifier = modifier;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Casts the first argument to Composer and unboxes the second as an Integer. A null second
  // argument throws NullPointerException, and a slot holding the wrong type throws
  // ClassCastException. Each case returns the target's result without change.
  public final Object invoke(Object obj, Object changedValue) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        int i = (Integer) changedValue;
        Object sliderResult = MediaProgressSliderKt.mediaProgressSliderRestart((PlayerProgressSliderState) this.primary, (Function0) this.secondary, (MediaProgressSliderColors) this.tertiary, this.firstFlag, this.secondFlag, (Function3) this.extra, this.modifier, this.changed, this.defaultFlags, composer, i);
        return sliderResult;
      case 1:
        Composer composer2 = (Composer) obj;
        int i2 = (Integer) changedValue;
        Object controllerResult = PlayerControllerDefaults.progressSliderRestart((PlayerControllerDefaults) this.secondary, (PlayerProgressSliderState) this.primary, (Flow) this.tertiary, this.modifier, this.firstFlag, this.secondFlag, (Function3) this.extra, this.changed, this.defaultFlags, composer2, i2);
        return controllerResult;
      case 2:
        Composer composer3 = (Composer) obj;
        int i3 = (Integer) changedValue;
        Object toggleResult = IconButtonKt.a(this.firstFlag, (Function1) this.primary, this.modifier, this.secondFlag, (IconToggleButtonColors) this.secondary, (MutableInteractionSource) this.tertiary, (Function2) this.extra, this.changed, this.defaultFlags, composer3, i3);
        return toggleResult;
      case 3:
        Composer composer4 = (Composer) obj;
        int i4 = (Integer) changedValue;
        Object switchResult = SwitchKt.b(this.firstFlag, (Function1) this.primary, this.modifier, (Function2) this.secondary, this.secondFlag, (SwitchColors) this.tertiary, (MutableInteractionSource) this.extra, this.changed, this.defaultFlags, composer4, i4);
        return switchResult;
      case 4:
        Composer composer5 = (Composer) obj;
        int i5 = (Integer) changedValue;
        Object tooltipResult = TooltipKt.h((PopupPositionProvider) this.primary, (Function3) this.extra, (TooltipState) this.secondary, this.modifier, this.firstFlag, this.secondFlag, (Function2) this.tertiary, this.changed, this.defaultFlags, composer5, i5);
        return tooltipResult;
      // Only kind 5 arrives here, because every constructor sets kind between 0 and 5.
      default:
        Composer composer6 = (Composer) obj;
        int i6 = (Integer) changedValue;
        Object panelResult = VerticalPlaySourcePanelKt.updatePanelRestart(this.firstFlag, (List) this.primary, (String) this.tertiary, (Function0) this.secondary, (Function1) this.extra, this.modifier, this.secondFlag, this.changed, this.defaultFlags, composer6, i6);
        return panelResult;
    }
  }
}
