/*
 * Holds the arguments for one of seven widget bodies until Compose calls invoke with a composer
 * and a change value. invoke then switches on kind and casts each untyped field back to the type
 * that body takes. Each specialized constructor fixes kind and stores its parameters in the shared
 * fields, so invoke reads them back in the constructor's parameter order. Kinds 0 and 3 can only
 * be reached through the general constructor. A field's runtime type therefore depends on kind,
 * and a wrong layout shows up as a ClassCastException at invoke rather than at construction.
 */
package app.compose.lambdas2;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import com.yy.myuko.shared.domain.welfare.model.ExchangePlan;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Widget contents (exchange row / checkbox / radio / text field / dialog /
 * tooltip / sleep-timer panel) with two flags, three captured values and two
 * change masks, invoked by Compose with the composer and the change flags.
 *
 * kind = 0: exchange plan row
 * kind = 1: checkbox
 * kind = 2: radio button
 * kind = 3: text field defaults
 * kind = 4: edge-to-edge dialog
 * kind = 5: tooltip
 * any other kind: vertical sleep timer panel
 */
public final class ComposeWidgetLambda implements Function2 {
  /**
   * Values 0 through 5 each have a case; 6, negatives and every larger value fall to the sleep
   * timer panel.
   */
  public final int kind;
  /**
   * Like interaction, callback and modifier, this slot's runtime type depends on kind: kind 1
   * stores a Function1 here, kind 2 stores RadioButtonColors and kind 4 stores DialogProperties.
   */
  public final Object target;
  public final boolean flag;
  public final boolean flag2;
  public final Object interaction;
  public final Object callback;
  public final Object modifier;
  /**
   * Both masks are stored unchanged and passed to the body just before the composer and change
   * value that invoke receives.
   */
  public final int changed;
  public final int changedNext;

  /**
   * Works for any kind, but the caller must put each value in the field its case casts. For
   * example, kind 3 needs TextFieldDefaults in target, a TextFieldColors in callback and a Shape
   * in modifier.
   */
  public ComposeWidgetLambda(Object target, boolean flag, boolean flag2, Object interaction, Object callback, Object modifier, int changed, int changedNext, int kind) {
    this.kind        = kind;
    this.target      = target;
    this.flag        = flag;
    this.flag2       = flag2;
    this.interaction = interaction;
    this.callback    = callback;
    this.modifier    = modifier;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  /**
   * Kind 1 puts the Function1 in target, the CheckboxColors in interaction and the interaction
   * source in callback, so case 1 can pass flag, target, modifier, flag2, interaction and callback
   * in that order.
   */
  public ComposeWidgetLambda(boolean flag, Function1 target, Modifier modifier, boolean flag2, CheckboxColors interaction, MutableInteractionSource callback, int changed, int changedNext) {
    kind = 1;
    this.flag        = flag;
    this.target      = target;
    this.modifier    = modifier;
    this.flag2       = flag2;
    this.interaction = interaction;
    this.callback    = callback;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  /**
   * Unlike kind 1, kind 2 puts its colors in target and its interaction source in interaction.
   */
  public ComposeWidgetLambda(boolean flag, Function0 callback, Modifier modifier, boolean flag2, RadioButtonColors target, MutableInteractionSource interaction, int changed, int changedNext) {
    kind = 2;
    this.flag        = flag;
    this.callback    = callback;
    this.modifier    = modifier;
    this.flag2       = flag2;
    this.target      = target;
    this.interaction = interaction;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  /**
   * Kind 4 keeps its Function3 in interaction; case 4 passes it after both flags.
   */
  public ComposeWidgetLambda(Function0 callback, Modifier modifier, DialogProperties target, boolean flag, boolean flag2, Function3 interaction, int changed, int changedNext) {
    kind = 4;
    this.callback    = callback;
    this.modifier    = modifier;
    this.target      = target;
    this.flag        = flag;
    this.flag2       = flag2;
    this.interaction = interaction;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  /**
   * Kind 5 stores the MutableState in interaction and the Function2 content in callback.
   */
  public ComposeWidgetLambda(boolean flag, TooltipState target, MutableState interaction, boolean flag2, Modifier modifier, Function2 callback, int changed, int changedNext) {
    kind = 5;
    this.flag        = flag;
    this.target      = target;
    this.interaction = interaction;
    this.flag2       = flag2;
    this.modifier    = modifier;
    this.callback    = callback;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  /**
   * Kind 6 has no case of its own in invoke and is handled by the default branch. Any further kind
   * therefore needs a case above default.
   */
  public ComposeWidgetLambda(boolean flag, SleepTimerOption target, Function0 callback, Function1 interaction, Modifier modifier, boolean flag2, int changed, int changedNext) {
    kind = 6;
    this.flag        = flag;
    this.target      = target;
    this.callback    = callback;
    this.interaction = interaction;
    this.modifier    = modifier;
    this.flag2       = flag2;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    switch (kind) {
      case 0:
        // Only the general constructor produces kind 0, so its caller's argument order decides
        // that the ExchangePlan sits in target and the MemberColors in interaction.
        return ExchangeBottomSheetKt.lambda$ExchangeBottomSheet$24((ExchangePlan) target, flag, flag2,
            (MemberColors) interaction, (Function0) callback, (Modifier) modifier, changed, changedNext,
            (Composer) $composer, (Integer) $changed);
      case 1:
        return CheckboxKt.f(flag, (Function1) target, (Modifier) modifier, flag2, (CheckboxColors) interaction,
            (MutableInteractionSource) callback, changed, changedNext, (Composer) $composer, (Integer) $changed);
      case 2:
        return RadioButtonKt.b(flag, (Function0) callback, (Modifier) modifier, flag2, (RadioButtonColors) target,
            (MutableInteractionSource) interaction, changed, changedNext, (Composer) $composer, (Integer) $changed);
      case 3:
        return TextFieldDefaults.c((TextFieldDefaults) target, flag, flag2, (InteractionSource) interaction,
            (TextFieldColors) callback, (Shape) modifier, changed, changedNext, (Composer) $composer,
            (Integer) $changed);
      case 4:
        return BasicEdgeToEdgeDialog_androidKt.c((Function0) callback, (Modifier) modifier,
            (DialogProperties) target, flag, flag2, (Function3) interaction, changed, changedNext,
            (Composer) $composer, (Integer) $changed);
      case 5:
        return BasicTooltipKt.h(flag, (TooltipState) target, (MutableState) interaction, flag2, (Modifier) modifier,
            (Function2) callback, changed, changedNext, (Composer) $composer, (Integer) $changed);
      default:
        // Runs for kind 6 and for any general-constructor kind outside 0 to 5. A stray kind
        // therefore lands here and fails unless the fields hold this panel's types.
        return VerticalSleepTimerPanelKt.renderSleepTimerPanel(flag, (SleepTimerOption) target,
            (Function0) callback, (Function1) interaction, (Modifier) modifier, flag2, changed, changedNext,
            (Composer) $composer, (Integer) $changed);
    }
  }
}
