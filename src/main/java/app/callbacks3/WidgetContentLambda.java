/*
 * Multiplexes four two-argument content lambdas. Each constructor sets the variant and stores its
 * arguments in shared slots, with two long color values, a boolean and two int masks kept in typed
 * fields. invoke casts the Object slots back and calls the action button, member identity card,
 * comment item card or checkbox composable. It passes the Composer and the unboxed Integer it
 * receives.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.ActionButtonsRowKt;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberIdentityCardKt;
import com.yy.myuko.shared.presentation.widget.ICheckboxKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WidgetContentLambda implements Function2 {
  /**
   * Variant 0 slots: primary holds the icon, secondary the label and tertiary the click action.
   * The active and inactive background colors go into colorStart and colorEnd.
   */
  public WidgetContentLambda(ImageVector primary, String secondary, Modifier modifier2, boolean checked2, long activeBackgroundColor, long inactiveBackgroundColor, Function0 onClick, int changed, int changed1) {
    this.variant = 0;
    this.primary = primary;
    this.secondary = secondary;
    this.modifier = modifier2;
    this.checked = checked2;
    this.colorStart = activeBackgroundColor;
    this.colorEnd = inactiveBackgroundColor;
    this.tertiary = onClick;
    this.changedBits = changed;
    this.defaultBits = changed1;
  }
  /**
   * For the member card, primary holds the membership, tertiary the next level and secondary the
   * current level text. invoke passes them in that order after the isActive flag held in checked.
   */
  public WidgetContentLambda(boolean isActive, CurrentMembership membership, MembershipLevel nextLevel, String currentLevelText, long chipBackground, long chipText, Modifier modifier, int changedBits, int defaultBits) {
    this.variant = 1;
    this.primary = membership;
    this.tertiary = nextLevel;
    this.secondary = currentLevelText;
    this.colorStart = chipBackground;
    this.colorEnd = chipText;
    this.modifier = modifier;
    this.checked = isActive;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }
  /**
   * Sets variant 3, which the switch does not list by number. It is handled by the default branch,
   * the checkbox, which reads onCheckedChange from primary and the border from tertiary.
   */
  public WidgetContentLambda(boolean checked2, Function1 onCheckedChange, Modifier modifier, Shape shape, long checkedContainerColor, long checkedCheckmarkColor, Function3 border, int changedBits, int defaultBits) {
    this.variant = 3;
    this.primary = onCheckedChange;
    this.modifier = modifier;
    this.secondary = shape;
    this.colorStart = checkedContainerColor;
    this.colorEnd = checkedCheckmarkColor;
    this.tertiary = border;
    this.checked = checked2;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }
  /**
   * Comment card slots: tertiary holds the episode action, primary the follow action and secondary
   * the cache action. This is the order in which the variant 2 branch passes them.
   */
  public WidgetContentLambda(boolean isCollapsed, long backgroundColor, long accentColor, Function0 onEpisodeClick, Function0 onFollowClick, Function0 onCacheClick, Modifier modifier, int changedBits, int defaultBits) {
    this.variant = 2;
    this.checked = isCollapsed;
    this.colorStart = backgroundColor;
    this.colorEnd = accentColor;
    this.tertiary = onEpisodeClick;
    this.primary = onFollowClick;
    this.secondary = onCacheClick;
    this.modifier = modifier;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }
  // Selects which composable this instance re-invokes; set by the constructor used.
  public final int variant;
  public final Object primary;
  public final Object secondary;
  public final Modifier modifier;
  public final boolean checked;
  /**
   * Paired with colorEnd, and its meaning depends on the variant. The pairs are active and
   * inactive background, chip background and chip text, background and accent, or checked
   * container and checkmark color.
   */
  public final long colorStart;
  public final long colorEnd;
  public final Object tertiary;
  public final int changedBits;
  public final int defaultBits;
  @Override
  public Object invoke(Object p0, Object p1) {
    // In every branch, the two masks captured at construction go before the live Composer and
    // Integer. A null p1 throws on unboxing, and values other than 0, 1 and 2 all reach the
    // checkbox.
    switch (this.variant) {
      case 0: return ActionButtonsRowKt.actionButtonContent((ImageVector) this.primary, (String) this.secondary, this.modifier, this.checked, this.colorStart, this.colorEnd, (Function0) this.tertiary, this.changedBits, this.defaultBits, (Composer) p0, ((Integer) p1).intValue());
      case 1: return MemberIdentityCardKt.memberIdentityCardContent(this.checked, (CurrentMembership) this.primary, (MembershipLevel) this.tertiary, (String) this.secondary, this.colorStart, this.colorEnd, this.modifier, this.changedBits, this.defaultBits, (Composer) p0, ((Integer) p1).intValue());
      case 2: return CommentItemCardKt.commentItemCardContent(this.checked, this.colorStart, this.colorEnd, (Function0) this.tertiary, (Function0) this.primary, (Function0) this.secondary, this.modifier, this.changedBits, this.defaultBits, (Composer) p0, ((Integer) p1).intValue());
      default: return ICheckboxKt.checkboxContent(this.checked, (Function1) this.primary, this.modifier, (Shape) this.secondary, this.colorStart, this.colorEnd, (Function3) this.tertiary, this.changedBits, this.defaultBits, (Composer) p0, ((Integer) p1).intValue());
    }
  }
}
