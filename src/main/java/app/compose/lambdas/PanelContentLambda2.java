/*
 * Holds the captured arguments of sixteen composable calls so each can run later as a two-argument
 * Kotlin function of a Composer and an Integer. Each constructor fills five shared slots (subject,
 * input, action, trailing and flag) plus two ints, and either fixes the variant or takes it from
 * the caller. invoke casts the slots back to the types its case needs. It passes them, then the
 * two stored ints, the Composer and the unboxed Integer, to one composable function and returns
 * its result. A slot's meaning changes from variant to variant, so the constructor used and the
 * case run must agree on the layout, or a cast fails.
 */
package app.compose.lambdas;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderPositions;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.business.skins.ui.SkinsComponentsKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeState;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeDanmakuPlayerKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;
import com.yy.myuko.shared.presentation.widget.button.AppButtonWidgetsKt;
import com.yy.myuko.shared.presentation.widget.button.ButtonStyle;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;

import org.openani.mediamp.MediampPlayer;

public final class PanelContentLambda2 implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int variant;
    /**
     * Its type depends on the variant: a range, state, item, list, SliderDefaults or string in
     * most cases, but a dismiss callback for variant 10 and a content function for variants 4, 5
     * and 15.
     */
    public final Object subject;
    /**
     * The one boolean each target receives. Its position varies: first for variants 3, 10 and 15,
     * and second for 0, 9 and 14.
     */
    public final boolean flag;
    public final Object input;
    public final Object action;
    public final Object trailing;
    /**
     * Forwarded with defaultMask just before the Composer in every case; this class never reads or
     * changes either int itself.
     */
    public final int changed;
    public final int defaultMask;

    /**
     * Variant 0 layout: range in subject, value-change callback in input, finish callback in
     * action, modifier in trailing.
     */
    public PanelContentLambda2(ClosedFloatingPointRange closedFloatingPointRange, boolean z, Function1 function1, Function0 function0, Modifier modifier, int i, int i2) {
        this.variant = 0;
        this.subject = closedFloatingPointRange;
        this.flag = z;
        this.input = function1;
        this.action = function0;
        this.trailing = modifier;
        this.changed = i;
        this.defaultMask = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // In every case the second argument is cast to Integer and unboxed, so a null or
        // non-Integer value throws before the target runs.
        int i = this.variant;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i3 = this.changed;
                int i4 = this.defaultMask;
                return SkipPanelKt.skipRangeSlider((ClosedFloatingPointRange) this.subject, this.flag, (Function1) this.input, (Function0) this.action, (Modifier) this.trailing, i3, i4, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i5 = this.changed;
                int i6 = this.defaultMask;
                return ExchangeBottomSheetKt.exchangeBottomSheetContent((ExchangeState) this.subject, (Function1) this.input, (Function0) this.action, (Function0) this.trailing, this.flag, i5, i6, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                int i7 = this.changed;
                int i8 = this.defaultMask;
                return HomePageKt.continueWatchingCard((Modifier) this.trailing, (ContinueWatchingItem) this.subject, this.flag, (Function1) this.input, (Function0) this.action, i7, i8, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                int i9 = this.changed;
                int i10 = this.defaultMask;
                return NoticeDialogKt.noticeDialogContent(this.flag, (List) this.subject, (Function0) this.action, (Function0) this.input, (Function0) this.trailing, i9, i10, composer4, intValue4);
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                int i11 = this.changed;
                int i12 = this.defaultMask;
                // Variants 4 and 5 are built by the constructor taking a Function and a
                // caller-chosen variant. It is the only one that puts a Function in subject and a
                // Function2 in action, as these two casts expect.
                return LabelKt.a((Function3) this.subject, (Modifier) this.trailing, (MutableInteractionSource) this.input, this.flag, (Function2) this.action, i11, i12, composer5, intValue5);
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                int i13 = this.changed;
                int i14 = this.defaultMask;
                return NavigationDrawerKt.g((Function2) this.subject, (Modifier) this.trailing, (DrawerState) this.input, this.flag, (Function2) this.action, i13, i14, composer6, intValue6);
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                // Variants 6, 7 and 8 all come from the SliderDefaults constructor. Its input slot
                // is typed Object there and cast here to SliderState, SliderPositions or
                // RangeSliderState in turn, so the variant picked must match the state object
                // passed in.
                SliderDefaults sliderDefaults = (SliderDefaults) this.subject;
                int i15 = this.changed;
                int i16 = this.defaultMask;
                // The stored SliderDefaults instance is passed explicitly as the first argument of
                // these static calls.
                return SliderDefaults.f(sliderDefaults, (SliderState) this.input, (Modifier) this.trailing, (SliderColors) this.action, this.flag, i15, i16, composer7, intValue7);
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                SliderDefaults sliderDefaults2 = (SliderDefaults) this.subject;
                int i17 = this.changed;
                int i18 = this.defaultMask;
                return SliderDefaults.w(sliderDefaults2, (SliderPositions) this.input, (Modifier) this.trailing, (SliderColors) this.action, this.flag, i17, i18, composer8, intValue8);
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                SliderDefaults sliderDefaults3 = (SliderDefaults) this.subject;
                int i19 = this.changed;
                int i20 = this.defaultMask;
                return SliderDefaults.u(sliderDefaults3, (RangeSliderState) this.input, (Modifier) this.trailing, (SliderColors) this.action, this.flag, i19, i20, composer9, intValue9);
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                int i21 = this.changed;
                int i22 = this.defaultMask;
                return SkinsComponentsKt.skinSelector((String) this.subject, this.flag, (Modifier) this.trailing, (String) this.input, (Function2) this.action, i21, i22, composer10, intValue10);
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                int i23 = this.changed;
                int i24 = this.defaultMask;
                // The order follows the variant 10 constructor, not the slot names: action holds
                // the confirm callback, subject the dismiss callback and input the skip callback.
                return BindEmailDialogKt.bindEmailDialogContent(this.flag, (Function0) this.action, (Function0) this.subject, (Function0) this.input, (BindingEmailViewModel) this.trailing, i23, i24, composer11, intValue11);
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                int i25 = this.changed;
                int i26 = this.defaultMask;
                return SearchResultKt.searchResultItem((SearchResultUiItem) this.subject, (String) this.input, this.flag, (Function0) this.action, (Function0) this.trailing, i25, i26, composer12, intValue12);
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                int i27 = this.changed;
                int i28 = this.defaultMask;
                // Here action carries the second string and input the Function1, so the two
                // strings reach the call first and second.
                return CommentItemCardKt.commentTextContent((String) this.subject, (String) this.action, (Modifier) this.trailing, this.flag, (Function1) this.input, i27, i28, composer13, intValue13);
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                int i29 = this.changed;
                int i30 = this.defaultMask;
                // The list comes from input and the player from action, both cast back from the
                // Object slots the variant 13 constructor filled.
                return EpisodeDanmakuPlayerKt.episodeDanmakuPlayer((DanmakuHostState) this.subject, (List) this.input, (MediampPlayer) this.action, this.flag, (Modifier) this.trailing, i29, i30, composer14, intValue14);
            case 14:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                int i31 = this.changed;
                int i32 = this.defaultMask;
                return AppButtonWidgetsKt.appButton((Modifier) this.trailing, this.flag, (ButtonStyle) this.subject, (Function0) this.action, (Function2) this.input, i31, i32, composer15, intValue15);
            // Reached by variant 15, which only the film-item constructor sets, and by any value
            // not matched above. All four content slots hold functions or an arrangement here.
            default:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Integer) obj2).intValue();
                int i33 = this.changed;
                int i34 = this.defaultMask;
                return FilmItemKt.filmItemLayout(this.flag, (Function3) this.subject, (Function3) this.input, (Arrangement.Horizontal) this.action, (Function3) this.trailing, i33, i34, composer16, intValue16);
        }
    }

    public PanelContentLambda2(ExchangeState exchangeState, Function1 function1, Function0 function0, Function0 function02, boolean z, int i, int i2) {
        this.variant = 1;
        this.subject = exchangeState;
        this.input = function1;
        this.action = function0;
        this.trailing = function02;
        this.flag = z;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * The last argument becomes the variant. Cases 6, 7 and 8 are the only ones that cast subject
     * to SliderDefaults and action to SliderColors, matching this layout.
     */
    public PanelContentLambda2(SliderDefaults sliderDefaults, Object obj, Modifier modifier, SliderColors sliderColors, boolean z, int i, int i2, int i3) {
        this.variant = i3;
        this.subject = sliderDefaults;
        this.input = obj;
        this.trailing = modifier;
        this.action = sliderColors;
        this.flag = z;
        this.changed = i;
        this.defaultMask = i2;
    }

    public PanelContentLambda2(Modifier modifier, ContinueWatchingItem continueWatchingItem, boolean z, Function1 function1, Function0 function0, int i, int i2) {
        this.variant = 2;
        this.trailing = modifier;
        this.subject = continueWatchingItem;
        this.flag = z;
        this.input = function1;
        this.action = function0;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * The last argument becomes the variant. Cases 4 and 5 read this layout, with the Function in
     * subject, the modifier in trailing, the Object in input and the Function2 in action.
     */
    public PanelContentLambda2(Function function, Modifier modifier, Object obj, boolean z, Function2 function2, int i, int i2, int i3) {
        this.variant = i3;
        this.subject = function;
        this.trailing = modifier;
        this.input = obj;
        this.flag = z;
        this.action = function2;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * Variant 10: the three callbacks are spread over action, subject and input, and the view
     * model goes in trailing, as invoke expects for bindEmailDialogContent.
     */
    public PanelContentLambda2(boolean z, Function0 onConfirm, Function0 onDismiss, Function0 onSkip, BindingEmailViewModel viewModel, int i, int i2) {
        this.variant = 10;
        this.flag = z;
        this.action = onConfirm;
        this.subject = onDismiss;
        this.input = onSkip;
        this.trailing = viewModel;
        this.changed = i;
        this.defaultMask = i2;
    }

    public PanelContentLambda2(boolean z, Function3 horizontalContent, Function3 verticalContent, Arrangement.Horizontal horizontalArrangement, Function3 operationContent, int i, int i2) {
        this.variant = 15;
        this.flag = z;
        this.subject = horizontalContent;
        this.input = verticalContent;
        this.action = horizontalArrangement;
        this.trailing = operationContent;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * The notice list goes in subject, and the two download callbacks go into action and input in
     * that order. This matches the order noticeDialogContent receives them: flag, subject, action,
     * input, trailing.
     */
    public PanelContentLambda2(boolean z, List notices, Function0 onDownloadNow, Function0 onDownloadInBackground, Function0 onDismissSheet, int i, int i2) {
        this.variant = 3;
        this.flag = z;
        this.subject = notices;
        this.action = onDownloadNow;
        this.input = onDownloadInBackground;
        this.trailing = onDismissSheet;
        this.changed = i;
        this.defaultMask = i2;
    }

    public PanelContentLambda2(Modifier modifier, boolean z, ButtonStyle buttonStyle, Function0 function0, Function2 function2, int i, int i2) {
        this.variant = 14;
        this.trailing = modifier;
        this.flag = z;
        this.subject = buttonStyle;
        this.action = function0;
        this.input = function2;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * Variant 13: the player is stored in action and the modifier in trailing, the slots case 13
     * casts them from.
     */
    public PanelContentLambda2(DanmakuHostState danmakuHostState, List list, MediampPlayer mediampPlayer, boolean z, Modifier modifier, int i, int i2) {
        this.variant = 13;
        this.subject = danmakuHostState;
        this.input = list;
        this.action = mediampPlayer;
        this.flag = z;
        this.trailing = modifier;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * Fills variant 12. commentTextContent receives subject, action, trailing, flag and input, so
     * the Function1 stored in input is passed last.
     */
    public PanelContentLambda2(String feedbackHint, String str, Modifier feedbackHintModifier, boolean z, Function1 type, int i, int i2) {
        this.variant = 12;
        this.subject = feedbackHint;
        this.action = str;
        this.trailing = feedbackHintModifier;
        this.flag = z;
        this.input = type;
        this.changed = i;
        this.defaultMask = i2;
    }

    public PanelContentLambda2(SearchResultUiItem searchResultUiItem, String str, boolean z, Function0 function0, Function0 function02, int i, int i2) {
        this.variant = 11;
        this.subject = searchResultUiItem;
        this.input = str;
        this.flag = z;
        this.action = function0;
        this.trailing = function02;
        this.changed = i;
        this.defaultMask = i2;
    }

    /**
     * Variant 9 layout. invoke passes subject, flag, trailing, input and action, so the
     * current-item string comes first, the prefix string fourth and the click handler last.
     */
    public PanelContentLambda2(String currentItem, boolean z, Modifier modifier, String prefix, Function2 onItemClick, int i, int i2) {
        this.variant = 9;
        this.subject = currentItem;
        this.flag = z;
        this.trailing = modifier;
        this.input = prefix;
        this.action = onItemClick;
        this.changed = i;
        this.defaultMask = i2;
    }
}
