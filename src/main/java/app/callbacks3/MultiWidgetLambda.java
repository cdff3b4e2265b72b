/*
 * Multiplexes six two-argument content lambdas through one class. Constructors fill nine shared
 * slots and record a variant, and invoke casts the slots back and calls the matching composable.
 * Each call gets the stored changed and default masks plus the Composer and Integer that invoke
 * receives. Four constructors fix variants 0, 1, 2 and 4. The general constructor takes the
 * variant as an argument and is the only one that can reach variant 3 (the slider) and the default
 * branch (the text button).
 */
package app.callbacks3;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Dp;

import com.yy.myuko.shared.presentation.screen.auth.AuthScreenWidgets;
import com.yy.myuko.shared.presentation.screen.auth.component.LoginPageKt;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MultiWidgetLambda implements Function2 {
  /**
   * General form: the caller passes the variant and must put each argument in the slot that
   * variant's branch casts it from. For example, variant 3 expects the SliderState in primary,
   * SliderColors in secondary, the interaction source in tertiary and the two Function3 values in
   * callbackA and callbackB.
   */
  public MultiWidgetLambda(Object primary, Modifier modifier, boolean enabled, Object secondary, Object tertiary, Object callbackA, Function callbackB, int changedBits, int defaultBits, int variant) {
    this.variant = variant;
    this.primary = primary;
    this.modifier = modifier;
    this.enabled = enabled;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.callbackA = callbackA;
    this.callbackB = callbackB;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }
  /**
   * callbackB receives a Dp here even though it is named like a callback, and the variant 0 branch
   * casts it back to Dp. The showCacheAction flag goes into enabled.
   */
  public MultiWidgetLambda(VideoDetailUiModel model, List selectedTags, Function1 onOpenDetail, Function1 onNavigateByTag, Dp horizontalPadding, boolean showCacheAction, Modifier modifier, int changedBits, int defaultBits) {
    this.variant = 0;
    this.primary = model;
    this.secondary = selectedTags;
    this.tertiary = onOpenDetail;
    this.callbackA = onNavigateByTag;
    this.callbackB = horizontalPadding;
    this.enabled = showCacheAction;
    this.modifier = modifier;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }
  /**
   * For the login page, modifier holds onLoginByCaptcha rather than a Modifier. This compiles
   * because the slot is declared Object, and variant 1 casts it to Function0 as the last callback
   * argument.
   */
  public MultiWidgetLambda(AuthScreenWidgets widgets, TextFieldState phoneFieldState, TextFieldState captchaFieldState, boolean captchaCooling, Function0 onSendCaptcha, Function0 onLoginByPassword, Function0 onLoginByCaptcha, int changed, int defaultBits) {
    this.variant = 1;
    this.primary = widgets;
    this.secondary = phoneFieldState;
    this.tertiary = captchaFieldState;
    this.enabled = captchaCooling;
    this.callbackA = onSendCaptcha;
    this.callbackB = onLoginByPassword;
    this.modifier = onLoginByCaptcha;
    this.changedBits = changed;
    this.defaultBits = defaultBits;
  }
  /**
   * Variant 2 keeps the dismiss request in secondary, the items builder in tertiary and the key
   * flag in enabled, matching the casts in the ContextMenuAreaKt.e branch.
   */
  public MultiWidgetLambda(ContextMenuState state, Function0 onDismissRequest, Function1 items, Modifier modifier2, boolean key2, Function0 onPrevious, Function2 accessibilityAnnouncement2, int changed, int defaultBits) {
    this.variant = 2;
    this.primary = state;
    this.secondary = onDismissRequest;
    this.tertiary = items;
    this.modifier = modifier2;
    this.enabled = key2;
    this.callbackA = onPrevious;
    this.callbackB = accessibilityAnnouncement2;
    this.changedBits = changed;
    this.defaultBits = defaultBits;
  }
  /**
   * The refresh flag goes into enabled and the refresh callback into primary. Variant 4 passes
   * enabled as the first argument to PullToRefreshKt.a.
   */
  public MultiWidgetLambda(boolean isRefreshing, Function0 onRefresh, Modifier modifier2, PullToRefreshState state, Alignment alignment, Function3 indicator, Function3 content, int changed, int defaultBits) {
    this.variant = 4;
    this.enabled = isRefreshing;
    this.primary = onRefresh;
    this.modifier = modifier2;
    this.secondary = state;
    this.tertiary = alignment;
    this.callbackA = indicator;
    this.callbackB = content;
    this.changedBits = changed;
    this.defaultBits = defaultBits;
  }
  // Selects which composable this instance re-invokes; the slots hold different types per variant.
  public final int variant;
  public final Object primary;
  /**
   * Declared Object rather than Modifier because variant 1 stores a Function0 in it.
   */
  public final Object modifier;
  public final boolean enabled;
  public final Object secondary;
  public final Object tertiary;
  public final Object callbackA;
  public final Object callbackB;
  public final int changedBits;
  public final int defaultBits;

  @Override
  public Object invoke(Object $composer, Object $changed) {
    // In every branch, a null or non-Integer $changed throws during unboxing. The masks captured
    // at construction are passed unchanged, next to the live Composer.
    switch (this.variant) {
      case 0:
        return DescriptionSheetKt.descriptionSheetDetailContent((VideoDetailUiModel) this.primary, 
        (List) this.secondary, 
        (Function1) this.tertiary, 
        (Function1) this.callbackA, 
        (Dp) this.callbackB, 
        this.enabled,
         (Modifier) this.modifier, this.changedBits, this.defaultBits, (Composer) $composer, ((Integer) $changed).intValue());
      case 1:
        return LoginPageKt.loginPageContent((AuthScreenWidgets) this.primary, 
        (TextFieldState) this.secondary, 
        (TextFieldState) this.tertiary, this.enabled,
         (Function0) this.callbackA, 
        (Function0) this.callbackB, (Function0) this.modifier, this.changedBits, this.defaultBits,
         (Composer) $composer, ((Integer) $changed).intValue());
      case 2:
        return ContextMenuAreaKt.e((ContextMenuState) this.primary, 
        (Function0) this.secondary, 
        (Function1) this.tertiary,
         (Modifier) this.modifier, this.enabled, 
        (Function0) this.callbackA, 
        (Function2) this.callbackB, this.changedBits, this.defaultBits,
         (Composer) $composer, ((Integer) $changed).intValue());
      case 3:
        return SliderKt.c((SliderState) this.primary, 
        (Modifier) this.modifier, 
        this.enabled, 
        (SliderColors) this.secondary, 
        (MutableInteractionSource) this.tertiary, 
        (Function3) this.callbackA, 
        (Function3) this.callbackB, 
        this.changedBits,
         this.defaultBits, (Composer) $composer, ((Integer) $changed).intValue());
      case 4:
        return PullToRefreshKt.a(this.enabled,
         (Function0) this.primary,
          (Modifier) this.modifier, 
          (PullToRefreshState) this.secondary, 
          (Alignment) this.tertiary, 
          (Function3) this.callbackA, 
          (Function3) this.callbackB, this.changedBits, this.defaultBits,
           (Composer) $composer, ((Integer) $changed).intValue());
      default:
        // Reached for variant 5 or any value not matched above. primary must then hold a String,
        // or the cast throws.
        return ButtonWidgetsKt.textButtonContent((String) this.primary, 
        (Modifier) this.modifier, 
        this.enabled, 
        (PaddingValues) this.secondary, 
        (Shape) this.tertiary, 
        (ButtonColors) this.callbackA, 
        (Function0) this.callbackB, this.changedBits, this.defaultBits,
         (Composer) $composer, ((Integer) $changed).intValue());
    }
  }
}
