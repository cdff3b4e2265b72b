/*
 * Packs the arguments for one of many functions that take a Composer into a single Function2 that
 * is later invoked with a Composer and an Integer. The wrapper holds three object slots, two int
 * slots and a kind selector. Each constructor fills the slots in its own order, and four of the
 * constructors fix the kind. invoke switches on kind, casts each slot back to the type its target
 * declares, and calls that target with the slots in the order it needs, with the composer and the
 * unboxed int last. Every field is final and set once, so the wrapper keeps no state between
 * calls.
 */
package app.callbacks3;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastLayout;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.danmaku.ui.DanmakuLayoutKt;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.component.exchange.VipUnlockBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.component.MembershipGuideBannerKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenWidgets;
import com.yy.myuko.shared.presentation.screen.auth.component.AttentionIconTextKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemState;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeRecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;
import com.yy.myuko.shared.presentation.screen.interaction.component.InteractionWidgetsKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTitleKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterViewModel;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterUiState;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordUiState;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Composable restart callback: on (composer, changed) it forwards the captured
 * arguments to the composable selected by {@code kind}.
 */
public final class ComposeLambdaWrapper implements Function2 {
    /**
     * Object slot cast by kind without a check: a List in kind 0, a WindowInsets in kind 2, a
     * LazyLayoutItemProvider in kind 12, and uncast in kind 13. A wrong type therefore surfaces as
     * a ClassCastException only when invoke runs.
     */
    public final Object first;
    /**
     * Second object slot; depending on kind it holds a callback, a String, a NavGraph, a
     * TextStyle, a TimePickerColors or other values, and kind 12 forwards it as a plain Object.
     */
    public final Object second;
    /**
     * Usually the Modifier. Kinds 3, 5 and 8 read it as a String, kinds 21, 22 and 27 as a
     * Function0, kind 26 as the MemberCenterViewModel, and kind 12 passes it uncast.
     */
    public final Object third;
    /**
     * In most kinds this is forwarded right after the three objects. Kind 12 places it between
     * second and third, kind 13 between first and second, and kind 16 right after the Modifier.
     */
    public final int firstInt;
    /**
     * In every kind this is the argument just before the Composer.
     */
    public final int secondInt;
    /**
     * Read only by invoke: 0 through 28 each have their own case, and every other value, 29 or
     * negative alike, falls to the default ResetPassWordKt call.
     */
    public final int kind;

    /**
     * Takes the kind as its third int, and stores obj2 in third and obj3 in second, crossing the
     * parameter order. Example: (1, 2, 5, f, x, y, b) gives kind 5, first f, third x and second y,
     * so invoke calls the VipUnlockBottomSheetKt target with (f, y, x, 1, 2, composer, changed).
     */
    public ComposeLambdaWrapper(int i6, int i7, int i8, Object obj, Object obj2, Object obj3, boolean z6) {
        this.kind = i8;
        this.first = obj;
        this.third = obj2;
        this.second = obj3;
        this.firstInt = i6;
        this.secondInt = i7;
    }

    /**
     * Casts composerArg to Composer and unboxes changedArg, so a null or non-Integer throws before
     * any target runs. It then returns whatever the selected target returns; the change int and
     * both stored ints pass through unchanged.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            // Most kinds, this one included, pass first, second and third in field order, followed
            // by firstInt and secondInt; the cases noted below reorder them.
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                int firstValue = this.firstInt;
                int secondValue = this.secondInt;
                return EpisodeRecommendationsSectionKt.recommendationsSectionContent((List) this.first, (Function1) this.second, (Modifier) this.third, firstValue, secondValue, composer, changed);
            case 1:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                int firstValue2 = this.firstInt;
                int secondValue2 = this.secondInt;
                return VerticalEpisodeTagRowKt.invokeVerticalEpisodeTagRow((EpisodeTagUiModel) this.first, (Function1) this.second, (Modifier) this.third, firstValue2, secondValue2, composer2, changed2);
            case 2:
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Integer) changedArg).intValue();
                int firstValue3 = this.firstInt;
                int secondValue3 = this.secondInt;
                // Reorders the slots: the Modifier in third goes first, then the WindowInsets from
                // first and the content Function2 from second.
                return MyukoAppContentKt.callAppNavigationSafeArea((Modifier) this.third, (WindowInsets) this.first, (Function2) this.second, firstValue3, secondValue3, composer3, changed3);
            case 3:
                Composer composer4 = (Composer) composerArg;
                int changed4 = ((Integer) changedArg).intValue();
                int firstValue4 = this.firstInt;
                int secondValue4 = this.secondInt;
                // The third slot is read as a String here, so this kind cannot come from the
                // constructor whose first parameter is typed Modifier; it needs one whose slots
                // are plain Object.
                return ToastComponentsKt.invokeLayoutAwareToastContent((ToastLayout) this.first, (Function2) this.second, (String) this.third, firstValue4, secondValue4, composer4, changed4);
            case 4:
                Composer composer5 = (Composer) composerArg;
                int changed5 = ((Integer) changedArg).intValue();
                int firstValue5 = this.firstInt;
                int secondValue5 = this.secondInt;
                // Field order: a MutableTransitionState in first, the ToastStyle in second and a
                // Function2 in third.
                return ToastComponentsKt.invokeToastAnimatedContent((MutableTransitionState) this.first, (ToastStyle) this.second, (Function2) this.third, firstValue5, secondValue5, composer5, changed5);
            case 5:
                Composer composer6 = (Composer) composerArg;
                int changed6 = ((Integer) changedArg).intValue();
                int firstValue6 = this.firstInt;
                int secondValue6 = this.secondInt;
                return VipUnlockBottomSheetKt.invokeVipUnlockBottomSheet((Function0) this.first, (String) this.second, (String) this.third, firstValue6, secondValue6, composer6, changed6);
            case 6:
                Composer composer7 = (Composer) composerArg;
                int changed7 = ((Integer) changedArg).intValue();
                int firstValue7 = this.firstInt;
                int secondValue7 = this.secondInt;
                return MembershipGuideBannerKt.invokeActiveBannerLambda((CurrentMembership.Active) this.first, (Function0) this.second, (Modifier) this.third, firstValue7, secondValue7, composer7, changed7);
            case 7:
                Composer composer8 = (Composer) composerArg;
                int changed8 = ((Integer) changedArg).intValue();
                int firstValue8 = this.firstInt;
                int secondValue8 = this.secondInt;
                // All three slots are callbacks, two Function2 values and one Function3, passed in
                // field order.
                return InteractionWidgetsKt.invokeInteractionWidgets((Function2) this.first, (Function2) this.second, (Function3) this.third, firstValue8, secondValue8, composer8, changed8);
            case 8:
                Composer composer9 = (Composer) composerArg;
                int changed9 = ((Integer) changedArg).intValue();
                int firstValue9 = this.firstInt;
                int secondValue9 = this.secondInt;
                // Both second and third are cast to String, so swapping them at construction
                // passes the casts unnoticed.
                return RankTitleKt.rerenderRankTitle((Color) this.first, (String) this.second, (String) this.third, firstValue9, secondValue9, composer9, changed9);
            case 9:
                Composer composer10 = (Composer) composerArg;
                int changed10 = ((Integer) changedArg).intValue();
                int firstValue10 = this.firstInt;
                int secondValue10 = this.secondInt;
                // The Modifier in third is passed before the String in second.
                return AttentionIconTextKt.invokeAttentionIconText((AuthScreenWidgets) this.first, (Modifier) this.third, (String) this.second, firstValue10, secondValue10, composer10, changed10);
            case 10:
                Composer composer11 = (Composer) composerArg;
                int changed11 = ((Integer) changedArg).intValue();
                int firstValue11 = this.firstInt;
                int secondValue11 = this.secondInt;
                // Order is first, third, second: the colors, then the Modifier, then the
                // Function3.
                return ContextMenuUiKt.f((ContextMenuColors) this.first, (Modifier) this.third, (Function3) this.second, firstValue11, secondValue11, composer11, changed11);
            case 11:
                Composer composer12 = (Composer) composerArg;
                int changed12 = ((Integer) changedArg).intValue();
                int firstValue12 = this.firstInt;
                int secondValue12 = this.secondInt;
                // Order is third, first, second: the Modifier, then the colors, then a Function1.
                return ContextMenuUiKt.c((Modifier) this.third, (ContextMenuColors) this.first, (Function1) this.second, firstValue12, secondValue12, composer12, changed12);
            case 12:
                Composer composer13 = (Composer) composerArg;
                int changed13 = ((Integer) changedArg).intValue();
                // This is the only case with interleaved ints and uncast slots: provider, second
                // as Object, firstInt, third as Object, secondInt. The kind-12 constructor takes
                // its arguments in that same order.
                return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) this.first, this.second, this.firstInt, this.third, this.secondInt, composer13, changed13);
            case 13:
                Composer composer14 = (Composer) composerArg;
                int changed14 = ((Integer) changedArg).intValue();
                // first goes through uncast, and firstInt follows it directly; the kind-13
                // constructor receives its arguments in this order.
                return LazyLayoutPinnableItemKt.b(this.first, this.firstInt, (LazyLayoutPinnedItemList) this.second, (Function2) this.third, this.secondInt, composer14, changed14);
            case 14:
                Composer composer15 = (Composer) composerArg;
                int changed15 = ((Integer) changedArg).intValue();
                int firstValue15 = this.firstInt;
                int secondValue15 = this.secondInt;
                // The slots are used in reverse: third, then second, then first. The kind-14
                // constructor stores the Function2 in first and the Function1 in second to line up
                // with this.
                return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier) this.third, (Function1) this.second, (Function2) this.first, firstValue15, secondValue15, composer15, changed15);
            case 15:
                Composer composer16 = (Composer) composerArg;
                int changed16 = ((Integer) changedArg).intValue();
                int firstValue16 = this.firstInt;
                int secondValue16 = this.secondInt;
                // Both first and second are Function3 values, and the Modifier from third is
                // placed between them.
                return BadgeKt.b((Function3) this.first, (Modifier) this.third, (Function3) this.second, firstValue16, secondValue16, composer16, changed16);
            case 16:
                Composer composer17 = (Composer) composerArg;
                int changed17 = ((Integer) changedArg).intValue();
                // Rebuilds (Modifier, firstInt, Function1, colors, secondInt), the order in which
                // the kind-16 constructor receives them.
                return DatePickerKt.i((Modifier) this.third, this.firstInt, (Function1) this.second, (DatePickerColors) this.first, this.secondInt, composer17, changed17);
            case 17:
                Composer composer18 = (Composer) composerArg;
                int changed18 = ((Integer) changedArg).intValue();
                int firstValue18 = this.firstInt;
                int secondValue18 = this.secondInt;
                return NavigationDrawerKt.A((Function2) this.first, (Modifier) this.third, (Function2) this.second, firstValue18, secondValue18, composer18, changed18);
            case 18:
                Composer composer19 = (Composer) composerArg;
                int changed19 = ((Integer) changedArg).intValue();
                int firstValue19 = this.firstInt;
                int secondValue19 = this.secondInt;
                // Kinds 18 and 19 call two SnackbarHostKt functions with the same layout: the
                // state or data from first, the Modifier from third, and the Function3 from
                // second.
                return SnackbarHostKt.c((SnackbarHostState) this.first, (Modifier) this.third, (Function3) this.second, firstValue19, secondValue19, composer19, changed19);
            case 19:
                Composer composer20 = (Composer) composerArg;
                int changed20 = ((Integer) changedArg).intValue();
                int firstValue20 = this.firstInt;
                int secondValue20 = this.secondInt;
                return SnackbarHostKt.a((SnackbarData) this.first, (Modifier) this.third, (Function3) this.second, firstValue20, secondValue20, composer20, changed20);
            case 20:
                Composer composer21 = (Composer) composerArg;
                int changed21 = ((Integer) changedArg).intValue();
                int firstValue21 = this.firstInt;
                int secondValue21 = this.secondInt;
                // Same first, third, second layout, with a TimePickerColors in second.
                return TimePickerKt.r((TimePickerState) this.first, (Modifier) this.third, (TimePickerColors) this.second, firstValue21, secondValue21, composer21, changed21);
            case 21:
                Composer composer22 = (Composer) composerArg;
                int changed22 = ((Integer) changedArg).intValue();
                int firstValue22 = this.firstInt;
                int secondValue22 = this.secondInt;
                // Field order, with a LifecycleOwner in first; kind 22 instead puts the
                // LifecycleOwner in second, behind a Lifecycle.Event.
                return AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner) this.first, (Function1) this.second, (Function0) this.third, firstValue22, secondValue22, composer22, changed22);
            case 22:
                Composer composer23 = (Composer) composerArg;
                int changed23 = ((Integer) changedArg).intValue();
                int firstValue23 = this.firstInt;
                int secondValue23 = this.secondInt;
                return LifecycleEffectKt.q((Lifecycle.Event) this.first, (LifecycleOwner) this.second, (Function0) this.third, firstValue23, secondValue23, composer23, changed23);
            case 23:
                Composer composer24 = (Composer) composerArg;
                int changed24 = ((Integer) changedArg).intValue();
                int firstValue24 = this.firstInt;
                int secondValue24 = this.secondInt;
                // Field order again, with the NavGraph in second.
                return NavHostKt.v((NavHostController) this.first, (NavGraph) this.second, (Modifier) this.third, firstValue24, secondValue24, composer24, changed24);
            case 24:
                Composer composer25 = (Composer) composerArg;
                int changed25 = ((Integer) changedArg).intValue();
                int firstValue25 = this.firstInt;
                int secondValue25 = this.secondInt;
                // Kinds 24 and 25 both read a DanmakuHostState from first and pass the Modifier
                // second. They differ only in second, which holds a TextStyle here and a Function4
                // in kind 25.
                return DanmakuHostKt.invokeDanmakuHost((DanmakuHostState) this.first, (Modifier) this.third, (TextStyle) this.second, firstValue25, secondValue25, composer25, changed25);
            case 25:
                Composer composer26 = (Composer) composerArg;
                int changed26 = ((Integer) changedArg).intValue();
                int firstValue26 = this.firstInt;
                int secondValue26 = this.secondInt;
                return DanmakuLayoutKt.invokeDanmakuLayout((DanmakuHostState) this.first, (Modifier) this.third, (Function4) this.second, firstValue26, secondValue26, composer26, changed26);
            case 26:
                Composer composer27 = (Composer) composerArg;
                int changed27 = ((Integer) changedArg).intValue();
                int firstValue27 = this.firstInt;
                int secondValue27 = this.secondInt;
                // third holds the MemberCenterViewModel rather than a Modifier.
                return MemberCenterScreenKt.invokeMemberCenterScreen((Function0) this.first, (Function0) this.second, (MemberCenterViewModel) this.third, firstValue27, secondValue27, composer27, changed27);
            case 27:
                Composer composer28 = (Composer) composerArg;
                int changed28 = ((Integer) changedArg).intValue();
                int firstValue28 = this.firstInt;
                int secondValue28 = this.secondInt;
                // third, a Function0, is passed before second, a Function1.
                return MsgCenterScreenKt.replayMsgCenterScreenContent((MsgCenterUiState) this.first, (Function0) this.third, (Function1) this.second, firstValue28, secondValue28, composer28, changed28);
            case 28:
                Composer composer29 = (Composer) composerArg;
                int changed29 = ((Integer) changedArg).intValue();
                int firstValue29 = this.firstInt;
                int secondValue29 = this.secondInt;
                return CardRedeemKt.invokeCardRedeemContent((CardRedeemState) this.first, (Function1) this.second, (Modifier) this.third, firstValue29, secondValue29, composer29, changed29);
            // Reached for kind 29 and for any value not matched above.
            default:
                Composer composer30 = (Composer) composerArg;
                int changed30 = ((Integer) changedArg).intValue();
                int firstValue30 = this.firstInt;
                int secondValue30 = this.secondInt;
                return ResetPassWordKt.showResetPassWordScreenContent((ResetPasswordUiState) this.first, (Function1) this.second, (Modifier) this.third, firstValue30, secondValue30, composer30, changed30);
        }
    }

    /**
     * Stores the objects and ints in parameter order, with the kind as the last int. Example: (1,
     * a, 2, b, 8, c) gives first a, second b, third c, firstInt 1, secondInt 2 and kind 8, so
     * invoke calls RankTitleKt.rerenderRankTitle with (a as Color, b, c, 1, 2).
     */
    public ComposeLambdaWrapper(int i6, Object obj, int i7, Object obj2, int i8, Object obj3) {
        this.kind = i8;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.firstInt = i6;
        this.secondInt = i7;
    }

    /**
     * Fixes kind 12 and stores each argument so that invoke hands them back in this same parameter
     * order.
     */
    public ComposeLambdaWrapper(LazyLayoutItemProvider lazyLayoutItemProvider, Object obj, int i6, Object obj2, int i7) {
        this.kind = 12;
        this.first = lazyLayoutItemProvider;
        this.second = obj;
        this.firstInt = i6;
        this.third = obj2;
        this.secondInt = i7;
    }

    /**
     * Fixes kind 16: the colors go to first and the Modifier to third, and invoke reorders them
     * into the DatePickerKt argument list.
     */
    public ComposeLambdaWrapper(Modifier modifier, int i6, Function1 function1, DatePickerColors datePickerColors, int i7) {
        this.kind = 16;
        this.third = modifier;
        this.firstInt = i6;
        this.second = function1;
        this.first = datePickerColors;
        this.secondInt = i7;
    }

    /**
     * Puts the Modifier in third, the object in first and the kotlin.Function in second. This fits
     * kinds whose target reads third as a Modifier and second as a function, such as 10, 15, 17,
     * 18 or 25.
     */
    public ComposeLambdaWrapper(Modifier modifier, Object obj, Function function, int i6, int i7, int i8) {
        this.kind = i8;
        this.third = modifier;
        this.first = obj;
        this.second = function;
        this.firstInt = i6;
        this.secondInt = i7;
    }

    /**
     * Fixes kind 14; the Function2 lands in first and the Function1 in second.
     */
    public ComposeLambdaWrapper(Modifier modifier, Function1 function1, Function2 function2, int i6, int i7) {
        this.kind = 14;
        this.third = modifier;
        this.second = function1;
        this.first = function2;
        this.firstInt = i6;
        this.secondInt = i7;
    }

    /**
     * Fixes kind 13, storing the arguments in the same order the kind-13 call in invoke uses.
     */
    public ComposeLambdaWrapper(Object obj, int i6, LazyLayoutPinnedItemList lazyLayoutPinnedItemList, Function2 function2, int i7) {
        this.kind = 13;
        this.first = obj;
        this.firstInt = i6;
        this.second = lazyLayoutPinnedItemList;
        this.third = function2;
        this.secondInt = i7;
    }
}
