/*
 * Bundles up to three untyped captured values, one boolean and two ints with a selector, and on
 * each call with a Composer and a boxed int casts the values back to the types the chosen target
 * expects and forwards them with the composer and payload. Several constructors exist only to
 * place arguments into the shared slots. The five that set caseIndex themselves take exactly the
 * types their branch casts to. The four that take caseIndex from the caller accept broader types,
 * so a mismatch shows up only when invoke runs, as ClassCastException.
 */
package app.player.compose;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarChannelUiModel;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.component.DayTabKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalReportPanelKt;
import com.yy.myuko.shared.presentation.screen.interaction.component.InteractionWidgetsKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcut;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcutsKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.widget.CaptchaTextFieldKt;
import com.yy.myuko.shared.presentation.widget.VideoThumbnailKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.datetime.LocalDate;

/**
 * Restart lambda for composables taking three captured values and one boolean;
 * {@code caseIndex} selects which composable is re-invoked.
 */
public final class ComposeSlotDispatcher implements Function2 {
    /**
     * Chooses the branch in invoke: 0 to 14 each map to one target, and any other value, such as
     * 15 or -1, goes to restartVideoThumbnail in the default branch.
     */
    public final int caseIndex;

    /**
     * Role depends on caseIndex: a receiver such as PlayerControllerDefaults or
     * SegmentedButtonDefaults in cases 0 and 7, a String in 10, 11 and the default branch, and a
     * lambda in 2, 5, 6 and 12.
     */
    public final Object primary;

    /**
     * Usually the Modifier; it holds a String in cases 1, 3, 10 and 14, a Function0 in case 11 and
     * a Function2 in case 7.
     */
    public final Object secondary;

    /**
     * Mostly a callback cast to Function0, Function2 or Function3 depending on the case; only the
     * default branch casts it to String instead.
     */
    public final Object tertiary;

    public final boolean enabled;

    /**
     * Stored once at construction and reused on every invoke, so repeated calls forward the same
     * two ints.
     */
    public final int changedFlags;

    /**
     * In every branch this is the last argument before the composer and payload.
     */
    public final int defaultFlags;

    /**
     * Stores each slot as given with no type check, so it can feed any branch, including the
     * default one when caseIndex lies outside 0 to 14.
     */
    public ComposeSlotDispatcher(int changedFlags, int defaultFlags, int caseIndex, Object primary, Object secondary, Object tertiary, boolean enabled) {
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 2; the Modifier lands in secondary, the Function2 in primary and the
     * Function3 in tertiary, where case 2 reads them back, passing the Modifier first.
     */
    public ComposeSlotDispatcher(Modifier initialValue, boolean title, Function2 onSearch, Function3 onInputChange, int leadingIcon, int trailingIcon) {
        this.caseIndex = 2;
        this.secondary = initialValue;
        this.enabled = title;
        this.primary = onSearch;
        this.tertiary = onInputChange;
        this.changedFlags = leadingIcon;
        this.defaultFlags = trailingIcon;
    }

    /**
     * Sets caseIndex to 3; its parameters arrive in exactly the order case 3 forwards them.
     */
    public ComposeSlotDispatcher(HomeHeaderShortcut primary, String secondary, boolean enabled, int changedFlags, Function0 tertiary, int defaultFlags) {
        this.caseIndex = 3;
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.tertiary = tertiary;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Caller-chosen index with a typed String secondary and Function0 tertiary, the casts used by
     * cases 1, 10 and 14.
     */
    public ComposeSlotDispatcher(Object primary, String secondary, boolean enabled, Function0 tertiary, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.tertiary = tertiary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Caller-chosen index taking primary, enabled, tertiary and secondary in the order cases 0, 7,
     * 8, 9 and 13 pass them to their targets.
     */
    public ComposeSlotDispatcher(Object primary, boolean enabled, Function tertiary, Object secondary, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.enabled = enabled;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 11; case 11 forwards tertiary before secondary, so swapping the two
     * Function0 arguments here swaps the callbacks its target receives.
     */
    public ComposeSlotDispatcher(String primary, Function0 tertiary, Function0 secondary, boolean enabled, int changedFlags, int defaultFlags) {
        this.caseIndex = 11;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 5, whose target receives tertiary, enabled, secondary and primary in the
     * same order as these parameters.
     */
    public ComposeSlotDispatcher(Function0 tertiary, boolean enabled, Modifier secondary, Function2 primary, int changedFlags, int defaultFlags) {
        this.caseIndex = 5;
        this.tertiary = tertiary;
        this.enabled = enabled;
        this.secondary = secondary;
        this.primary = primary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Caller-chosen index with the boolean first, matching cases 4 and 6, which pass enabled,
     * primary, secondary and tertiary in that order.
     */
    public ComposeSlotDispatcher(boolean enabled, Object primary, Modifier secondary, Function tertiary, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.enabled = enabled;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 12; the Function3 in primary is read back last, after the Function0 in
     * tertiary and the Modifier in secondary.
     */
    public ComposeSlotDispatcher(boolean enabled, Function0 tertiary, Modifier secondary, Function3 primary, int changedFlags, int defaultFlags) {
        this.caseIndex = 12;
        this.enabled = enabled;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.primary = primary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        Composer composer = (Composer) value;
        // The cast and unboxing run before the switch, so a null or non-Integer payload throws
        // even when caseIndex is valid.
        int payload = (Integer) value2;
        int i = this.caseIndex;
        // Labels are out of numeric order; Java matches by value, so their order has no effect,
        // but a new case needs an unused label.
        switch (i) {
            case 0:
                return PlayerControllerDefaults.restartPlayPauseButton((PlayerControllerDefaults) this.primary, this.enabled, (Function0) this.tertiary, (Modifier) this.secondary, this.changedFlags, this.defaultFlags, composer, payload);
            case 1:
                return InteractionWidgetsKt.restartInteractionIconButton((ImageVector) this.primary, (String) this.secondary, (Function0) this.tertiary, this.enabled, this.changedFlags, this.defaultFlags, composer, payload);
            case 11:
                return PlayerCenterOverlayKt.composeInactiveOverlay((String) this.primary, (Function0) this.tertiary, (Function0) this.secondary, this.enabled, this.changedFlags, this.defaultFlags, composer, payload);
            case 12:
                return VerticalPanelComponentsKt.restartVerticalPanelItem(this.enabled, (Function0) this.tertiary, (Modifier) this.secondary, (Function3) this.primary, this.changedFlags, this.defaultFlags, composer, payload);
            case 13:
                return VerticalReportPanelKt.restartReportReasonItem((ReportReason) this.primary, this.enabled, (Function0) this.tertiary, (Modifier) this.secondary, this.changedFlags, this.defaultFlags, composer, payload);
            case 2:
                return MainScreenKt.invokeAdaptiveNavigationLayout((Modifier) this.secondary, this.enabled, (Function2) this.primary, (Function3) this.tertiary, this.changedFlags, this.defaultFlags, composer, payload);
            case 5:
                return DatePickerKt.m((Function0) this.tertiary, this.enabled, (Modifier) this.secondary, (Function2) this.primary, this.changedFlags, this.defaultFlags, composer, payload);
            case 6:
                return ExposedDropdownMenuKt.c(this.enabled, (Function1) this.primary, (Modifier) this.secondary, (Function3) this.tertiary, this.changedFlags, this.defaultFlags, composer, payload);
            case 4:
                return BasicTooltipKt.d(this.enabled, (BasicTooltipState) this.primary, (Modifier) this.secondary, (Function2) this.tertiary, this.changedFlags, this.defaultFlags, composer, payload);
            case 14:
                return CaptchaTextFieldKt.restartCaptchaTextField((TextFieldState) this.primary, (String) this.secondary, this.enabled, (Function0) this.tertiary, this.changedFlags, this.defaultFlags, composer, payload);
            case 3:
                // Here changedFlags comes before the tertiary callback, whereas in every other
                // branch both ints follow all captured values.
                return HomeHeaderShortcutsKt.restartHomeHeaderShortcut((HomeHeaderShortcut) this.primary, (String) this.secondary, this.enabled, this.changedFlags, (Function0) this.tertiary, this.defaultFlags, composer, payload);
            case 7:
                return SegmentedButtonDefaults.a((SegmentedButtonDefaults) this.primary, this.enabled, (Function2) this.tertiary, (Function2) this.secondary, this.changedFlags, this.defaultFlags, composer, payload);
            case 8:
                return CalendarScreenKt.restartChannelTab((CalendarChannelUiModel) this.primary, this.enabled, (Function0) this.tertiary, (Modifier) this.secondary, this.changedFlags, this.defaultFlags, composer, payload);
            case 9:
                return DayTabKt.restartDayTab((LocalDate) this.primary, this.enabled, (Function0) this.tertiary, (Modifier) this.secondary, this.changedFlags, this.defaultFlags, composer, payload);
            case 10:
                return ProfileEditScreenKt.restartProfileEditItem((String) this.primary, (String) this.secondary, this.enabled, (Function0) this.tertiary, this.changedFlags, this.defaultFlags, composer, payload);
            default:
                // Reached for every index outside 0 to 14; it casts tertiary to String, and only
                // the first constructor, taking tertiary as Object, can store a non-null String
                // there.
                return VideoThumbnailKt.restartVideoThumbnail((String) this.primary, (Modifier) this.secondary, (String) this.tertiary, this.enabled, this.changedFlags, this.defaultFlags, composer, payload);
        }
    }
}
