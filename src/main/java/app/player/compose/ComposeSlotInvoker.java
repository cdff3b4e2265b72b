/*
 * Stores up to seven untyped captured values, a Modifier, a boolean and two ints, and on each call
 * with a Composer and a boxed int casts the values back and forwards them to one of eight targets
 * chosen by caseIndex. Each of the eight constructors sets its own caseIndex from 0 to 7 and takes
 * typed parameters, so the casts in the matching branch succeed for every instance built here.
 * Which slot holds which argument differs per constructor, so a constructor and its branch in
 * invoke must change together.
 */
package app.player.compose;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.NavigationDrawerItemColors;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.multiplatform.webview.web.AccompanistWebChromeClient;
import com.multiplatform.webview.web.AccompanistWebViewClient;
import com.multiplatform.webview.web.AccompanistWebViewKt;
import com.multiplatform.webview.web.WebViewNavigator;
import com.multiplatform.webview.web.WebViewState;
import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerBarKt;
import com.yy.myuko.shared.presentation.widget.InputTextFieldKt;
import com.yy.myuko.shared.presentation.widget.UpdateDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

/**
 * Restart lambda that re-invokes one of several composables, chosen by {@code caseIndex},
 * with the captured arguments and the current composer.
 */
public final class ComposeSlotInvoker implements Function2 {
    /**
     * Never outside 0 to 7, since every constructor sets it; 7 is the only value reaching the
     * default branch and restartUpdateDialog.
     */
    public final int caseIndex;

    /**
     * First argument of cases 0, 1, 2 and 4 to 7; case 3 instead sends quaternary first and
     * primary seventh.
     */
    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    /**
     * Passed in every branch, at positions from second (cases 2 and 4) to eighth (cases 0 and 7).
     */
    public final boolean enabled;

    /**
     * This slot and the three after it have no fixed type; each branch casts them, e.g. senary is
     * a PaddingValues in case 1 but a String in case 7.
     */
    public final Object quaternary;

    public final Object quinary;

    public final Object senary;

    public final Object septenary;

    /**
     * Stored with its static type, so no branch casts it, though its position varies: second in
     * cases 3 and 5, ninth in cases 0 and 4.
     */
    public final Modifier modifier;

    /**
     * Both ints are forwarded unchanged as the last two arguments before composer and payload in
     * every branch.
     */
    public final int changedFlags;

    public final int defaultFlags;

    /**
     * Sets caseIndex to 1; the MenuItemColors, PaddingValues and MutableInteractionSource go to
     * quinary, senary and septenary, which case 1 passes right after enabled.
     */
    public ComposeSlotInvoker(Function2 primary, Function0 secondary, Modifier modifier, Function2 tertiary, Function2 quaternary, boolean enabled, MenuItemColors quinary, PaddingValues senary, MutableInteractionSource septenary, int changedFlags, int defaultFlags) {
        this.caseIndex = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.modifier = modifier;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.enabled = enabled;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 2; the boolean is the second parameter and case 2 forwards it second as
     * well, while the Shape, colors and interaction source fill quinary to septenary.
     */
    public ComposeSlotInvoker(Function2 index, boolean openMenu, Function0 onMenuBoundsChange, Modifier placeholder, Function2 closeMenu, Function2 onItemBoundsChange, Shape leading, NavigationDrawerItemColors trailing, MutableInteractionSource supporting, int badge, int shape) {
        this.caseIndex = 2;
        this.primary = index;
        this.enabled = openMenu;
        this.secondary = onMenuBoundsChange;
        this.modifier = placeholder;
        this.tertiary = closeMenu;
        this.quaternary = onItemBoundsChange;
        this.quinary = leading;
        this.senary = trailing;
        this.septenary = supporting;
        this.changedFlags = badge;
        this.defaultFlags = shape;
    }

    /**
     * Sets caseIndex to 0; the seven Function3 values fill primary through septenary in parameter
     * order, and case 0 forwards them in that order before enabled and modifier.
     */
    public ComposeSlotInvoker(Function3 percent, Function3 colors, Function3 interactionSource, Function3 range, Function3 steps, Function3 onValueChangeFinished, Function3 rangeSliderState, boolean leadingIcon, Modifier trailingIcon, int supportingText, int prefix) {
        this.caseIndex = 0;
        this.primary = percent;
        this.secondary = colors;
        this.tertiary = interactionSource;
        this.quaternary = range;
        this.quinary = steps;
        this.senary = onValueChangeFinished;
        this.septenary = rangeSliderState;
        this.enabled = leadingIcon;
        this.modifier = trailingIcon;
        this.changedFlags = supportingText;
        this.defaultFlags = prefix;
    }

    /**
     * Sets caseIndex to 3; the RangeSliderState is kept in quaternary and the three Function3
     * values in primary to tertiary, which case 3 passes last, after both interaction sources.
     */
    public ComposeSlotInvoker(RangeSliderState quaternary, Modifier modifier, boolean enabled, SliderColors quinary, MutableInteractionSource senary, MutableInteractionSource septenary, Function3 primary, Function3 secondary, Function3 tertiary, int changedFlags, int defaultFlags) {
        this.caseIndex = 3;
        this.quaternary = quaternary;
        this.modifier = modifier;
        this.enabled = enabled;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 4; three ImageVector values take secondary to quaternary, the two
     * Function1 values quinary and senary, and the Function5 septenary, matching case 4 argument
     * for argument.
     */
    public ComposeSlotInvoker(DanmakuHostState primary, boolean enabled, ImageVector secondary, ImageVector tertiary, ImageVector quaternary, Function1 quinary, Function1 senary, Function5 septenary, Modifier modifier, int changedFlags, int defaultFlags) {
        this.caseIndex = 4;
        this.primary = primary;
        this.enabled = enabled;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 5; the WebViewNavigator is the fourth parameter but lands in secondary,
     * and case 5 reads it after modifier and enabled, restoring this parameter order.
     */
    public ComposeSlotInvoker(WebViewState primary, Modifier modifier, boolean enabled, WebViewNavigator secondary, Function1 tertiary, Function1 quaternary, AccompanistWebViewClient quinary, AccompanistWebChromeClient senary, Function1 septenary, int changedFlags, int defaultFlags) {
        this.caseIndex = 5;
        this.primary = primary;
        this.modifier = modifier;
        this.enabled = enabled;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 6; case 6 forwards the values in this parameter order, with the String
     * second and the two Function2 values from quinary and septenary.
     */
    public ComposeSlotInvoker(TextFieldState primary, String secondary, Modifier modifier, boolean enabled, KeyboardOptions tertiary, InputTransformation quaternary, Function2 quinary, OutputTransformation senary, Function2 septenary, int changedFlags, int defaultFlags) {
        this.caseIndex = 6;
        this.primary = primary;
        this.secondary = secondary;
        this.modifier = modifier;
        this.enabled = enabled;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseIndex to 7; four Strings go to primary, secondary, tertiary and senary and three
     * Function0 values to quaternary, quinary and septenary, in parameter order.
     */
    public ComposeSlotInvoker(String initialValue, String modeStatus, String onCloseWindowRequested, Function0 onTryRetryRecommend, Function0 onRetry, Modifier onSettingClick, String onAutoCheckSettingsChange, boolean onCheckForUpdateClick, Function0 consumeIntent, int onUpdateDownloadUrlChange, int updateInfo) {
        this.caseIndex = 7;
        this.primary = initialValue;
        this.secondary = modeStatus;
        this.tertiary = onCloseWindowRequested;
        this.quaternary = onTryRetryRecommend;
        this.quinary = onRetry;
        this.modifier = onSettingClick;
        this.senary = onAutoCheckSettingsChange;
        this.enabled = onCheckForUpdateClick;
        this.septenary = consumeIntent;
        this.changedFlags = onUpdateDownloadUrlChange;
        this.defaultFlags = updateInfo;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        Composer composer = (Composer) value;
        // A null or non-Integer second argument fails here, before the switch, whatever caseIndex
        // is.
        int payload = (Integer) value2;
        int i = this.caseIndex;
        switch (i) {
            case 0:
                return PlayerControllerBarKt.restartPlayerControllerBar((Function3) this.primary, (Function3) this.secondary, (Function3) this.tertiary, (Function3) this.quaternary, (Function3) this.quinary, (Function3) this.senary, (Function3) this.septenary, this.enabled, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
            case 1:
                return AndroidMenu_androidKt.d((Function2) this.primary, (Function0) this.secondary, this.modifier, (Function2) this.tertiary, (Function2) this.quaternary, this.enabled, (MenuItemColors) this.quinary, (PaddingValues) this.senary, (MutableInteractionSource) this.septenary, this.changedFlags, this.defaultFlags, composer, payload);
            case 2:
                return NavigationDrawerKt.n((Function2) this.primary, this.enabled, (Function0) this.secondary, this.modifier, (Function2) this.tertiary, (Function2) this.quaternary, (Shape) this.quinary, (NavigationDrawerItemColors) this.senary, (MutableInteractionSource) this.septenary, this.changedFlags, this.defaultFlags, composer, payload);
            case 3:
                return SliderKt.g((RangeSliderState) this.quaternary, this.modifier, this.enabled, (SliderColors) this.quinary, (MutableInteractionSource) this.senary, (MutableInteractionSource) this.septenary, (Function3) this.primary, (Function3) this.secondary, (Function3) this.tertiary, this.changedFlags, this.defaultFlags, composer, payload);
            case 4:
                return DanmakuGestureHostKt.restartDanmakuGestureHost((DanmakuHostState) this.primary, this.enabled, (ImageVector) this.secondary, (ImageVector) this.tertiary, (ImageVector) this.quaternary, (Function1) this.quinary, (Function1) this.senary, (Function5) this.septenary, this.modifier, this.changedFlags, this.defaultFlags, composer, payload);
            case 5:
                return AccompanistWebViewKt.b((WebViewState) this.primary, this.modifier, this.enabled, (WebViewNavigator) this.secondary, (Function1) this.tertiary, (Function1) this.quaternary, (AccompanistWebViewClient) this.quinary, (AccompanistWebChromeClient) this.senary, (Function1) this.septenary, this.changedFlags, this.defaultFlags, composer, payload);
            case 6:
                return InputTextFieldKt.restartInputTextField((TextFieldState) this.primary, (String) this.secondary, this.modifier, this.enabled, (KeyboardOptions) this.tertiary, (InputTransformation) this.quaternary, (Function2) this.quinary, (OutputTransformation) this.senary, (Function2) this.septenary, this.changedFlags, this.defaultFlags, composer, payload);
            default:
                // Reached only with caseIndex 7; the String casts on primary, secondary, tertiary
                // and senary accept null but no other type.
                return UpdateDialogKt.restartUpdateDialog((String) this.primary, (String) this.secondary, (String) this.tertiary, (Function0) this.quaternary, (Function0) this.quinary, this.modifier, (String) this.senary, this.enabled, (Function0) this.septenary, this.changedFlags, this.defaultFlags, composer, payload);
        }
    }
}
