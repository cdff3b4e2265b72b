/*
 * Packs the arguments of one of sixteen composable calls into a single Compose recomposition
 * callback. A constructor stores up to six object arguments and two ints. Given a Composer and an
 * int, invoke casts the stored slots back and forwards them to the function picked by selector.
 * Dedicated constructors fix selector and place each parameter in the slot that invoke reads for
 * that case, while the generic constructors take selector from the caller and accept any objects.
 * All fields are final, so one instance replays the same call with the same captured values every
 * time it is invoked.
 */
package app.callbacks3;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.adaptive.layout.ExtendedPaneScaffoldPaneScope;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.PlayerSurfaceKt;

import com.yy.myuko.core.ui.foundation.theme.AppThemeKt;
import com.yy.myuko.core.ui.foundation.theme.DarkMode;
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.core.ui.foundation.theme.MyukoShapes;
import com.yy.myuko.core.ui.foundation.theme.Paddings;
import com.yy.myuko.feature.dynamiclayout.DynamicLayoutKt;
import com.yy.myuko.feature.dynamiclayout.composition.DynamicLayoutProviderKt;
import com.yy.myuko.feature.dynamiclayout.composition.RenderMode;
import com.yy.myuko.feature.dynamiclayout.datasource.DataSourceRegistry;
import com.yy.myuko.feature.dynamiclayout.event.EventRouter;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode;
import com.yy.myuko.feature.dynamiclayout.support.BindsValue;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.LabeledActionRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;
import com.yy.myuko.shared.presentation.widget.EmailTextFieldKt;
import com.yy.myuko.shared.presentation.widget.LoginRequiredDialogKt;
import com.yy.myuko.shared.presentation.widget.TitleScaffoldKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Shared recomposition callback: holds six captured arguments and two ints,
// and selector picks which composable is invoked with them.
public final class ComposableThunk implements Function2 {
    /**
     * The six slots are untyped and their meaning depends on selector; a value of the wrong type
     * only fails, with ClassCastException, when invoke casts it.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * Both ints are forwarded unchanged to every target; only case 4 passes intArg0 ahead of the
     * six slots rather than after them.
     */
    public final int   intArg0;
    public final int   intArg1;
    /**
     * Values 0 to 14 select a named case; any other value reaches the default title scaffold case.
     */
    public final int   selector;

    /**
     * Fixes selector 4; each parameter keeps its position, so invoke can pass intArg0, arg0 to
     * arg5 and intArg1 in the same order they arrived.
     */
    public ComposableThunk(int intArg0,
                           Function2 arg0,
                           Function3 arg1,
                           Function2 arg2,
                           Function2 arg3,
                           WindowInsets arg4,
                           Function2 arg5,
                           int intArg1) {
        this.selector = 4;
        this.intArg0 = intArg0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg1 = intArg1;
    }

    /**
     * The caller supplies selector here; the Modifier parameter, second in the list, is stored in
     * arg3, the slot that cases such as 2, 5 and 6 read their Modifier from.
     */
    public ComposableThunk(Object arg0, Modifier arg3, Object arg1, Object arg2, Object arg4,
            Function arg5, int intArg0, int intArg1, int selector) {
        this.selector = selector;
        this.arg0 = arg0;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }


    /**
     * Takes five Function values plus a Modifier and stores the Modifier in arg3, as cases 7 and
     * 10 read it; arg3 is skipped in the function list, so arg4 and arg5 receive the last two
     * functions.
     */
    public ComposableThunk(Function arg0, Function arg1, Function arg2, Function arg4, Function arg5,
                           Modifier arg3, int intArg0, int intArg1, int selector) {
        this.selector = selector;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg3 = arg3;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }

    /**
     * Fixes selector 12; onFilmSelected is stored in arg3 and onNavigateBack in arg4, and case 12
     * reads arg4 before arg3, so the call still receives keyword, state, onKeywordChange,
     * onNavigateBack, onFilmSelected and onClearToast in that order.
     */
    public ComposableThunk(String keyword,
                           SearchUiState state,
                           Function1 onKeywordChange,
                           Function0 onNavigateBack,
                           Function1 onFilmSelected,
                           Function1 onClearToast,
                           int outerChanged,
                           int defaults) {
        this.selector = 12;
        this.arg0 = keyword;
        this.arg1 = state;
        this.arg2 = onKeywordChange;
        this.arg4 = onNavigateBack;
        this.arg3 = onFilmSelected;
        this.arg5 = onClearToast;
        this.intArg0 = outerChanged;
        this.intArg1 = defaults;
    }

    @Override
    public final Object invoke(Object _c, Object _v) {
        // The first argument must be a Composer; unboxing the second throws NullPointerException
        // if it is null and ClassCastException if it is not an Integer.
        Composer c = (Composer) _c; int v = (Integer) _v;
        switch (selector) {
            case 0:
                return LabeledActionRowKt.invokeLabeledActionRow((String) arg0, (String) arg1, (Modifier) arg3,
                        (Function0) arg4, (ImageVector) arg5, (String) arg2, intArg0, intArg1, c, v);
            case 1:
                return AppThemeKt.recomposeAppTheme((DarkMode) arg0, (MyukoColorScheme) arg1, (Typography) arg2,
                        (MyukoShapes) arg3, (Paddings) arg4, (Function2) arg5, intArg0, intArg1, c, v);
            case 2:
                return MemberPromoBannerKt.recomposeMemberPromoBanner((MemberBannerSurface) arg0, (Modifier) arg3,
                        (Shape) arg1, (PaddingValues) arg2, (Function0) arg4, (Function3) arg5, intArg0, intArg1, c, v);
            case 3:
                return HomeContentKt.recomposeHomeContent((CategoryContentUiModel) arg1, (String) arg0,
                        (Integer) arg2, (Boolean) arg3, (PaddingValues) arg4, (Function1) arg5, intArg0, intArg1, c, v);
            case 4:
                return ScaffoldKt.a(intArg0, (Function2) arg0, (Function3) arg1, (Function2) arg2, (Function2) arg3,
                        (WindowInsets) arg4, (Function2) arg5, intArg1, c, v);
            case 5:
                return PaneKt.d((ExtendedPaneScaffoldPaneScope) arg0, (Modifier) arg3, (EnterTransition) arg1,
                        (ExitTransition) arg2, (FiniteAnimationSpec) arg4, (Function3) arg5, intArg0, intArg1, c, v);
            case 6:
                return PlayerSurfaceKt.g((Player) arg0, (Modifier) arg3, (Function1) arg1, (Function2) arg2,
                        (Function2) arg4, (Function1) arg5, intArg0, intArg1, c, v);
            case 7:
                return BindingEmailKt.recomposeBindingEmail((Function3) arg0, (Function3) arg1, (Function3) arg2,
                        (Function3) arg4, (Function3) arg5, (Modifier) arg3, intArg0, intArg1, c, v);
            case 8:
                return DynamicLayoutKt.recomposeDynamicLayout((ComponentNode) arg0, (ComponentRegistry) arg1,
                        (BindsValue) arg2, (DataSourceRegistry) arg3, (EventRouter) arg4, (RenderMode) arg5,
                        intArg0, intArg1, c, v);
            case 9:
                return DynamicLayoutProviderKt.recomposeDynamicLayoutProvider((ComponentRegistry) arg0,
                        (BindsValue) arg1, (DataSourceRegistry) arg2, (EventRouter) arg3, (RenderMode) arg4,
                        (Function2) arg5, intArg0, intArg1, c, v);
            case 10:
                return CardRedeemKt.recomposeCardRedeem((Function2) arg0, (Function2) arg1, (Function2) arg2,
                        (Function2) arg4, (Function2) arg5, (Modifier) arg3, intArg0, intArg1, c, v);
            // Cases 11 and 12 both call into the search screen but read different slot types: 11
            // expects a Function1 in arg1 and a Function0 in arg2, where 12 expects the
            // SearchUiState in arg1.
            case 11:
                return SearchScreenKt.recomposeSearchContent((String) arg0, (Function0) arg4, (Function1) arg1,
                        (Function0) arg2, (Function1) arg3, (Function1) arg5, intArg0, intArg1, c, v);
            case 12:
                return SearchScreenKt.recomposeSearchScreen((String) arg0, (SearchUiState) arg1, (Function1) arg2,
                        (Function0) arg4, (Function1) arg3, (Function1) arg5, intArg0, intArg1, c, v);
            case 13:
                return EmailTextFieldKt.recomposeEmailTextField((TextFieldState) arg1, (String) arg0,
                        (Modifier) arg3, (Function2) arg2, (List) arg4, (Function1) arg5, intArg0, intArg1, c, v);
            case 14:
                return LoginRequiredDialogKt.recomposeLoginRequiredDialog((String) arg0, (Function0) arg4,
                        (Function0) arg3, (String) arg1, (String) arg2, (String) arg5, intArg0, intArg1, c, v);
            // Reached for every selector outside 0 to 14, so the slots must then hold a Function3,
            // PaddingValues, a vertical Arrangement, a horizontal Alignment and another Function3,
            // as cast here.
            default:
                return TitleScaffoldKt.recomposeTitleScaffold((Function3) arg0, (Modifier) arg3,
                        (PaddingValues) arg1, (Arrangement.Vertical) arg2, (Alignment.Horizontal) arg4,
                        (Function3) arg5, intArg0, intArg1, c, v);
        }
    }

    /**
     * Fixes selector 13; the TextFieldState goes into arg1 and the String into arg0, the slots
     * case 13 reads them from before passing the String second.
     */
    public ComposableThunk(TextFieldState arg1, String arg0, Modifier arg3, Function2 arg2, List arg4,
                           Function1 arg5, int intArg0, int intArg1) {
        this.selector = 13;
        this.arg1 = arg1;
        this.arg0 = arg0;
        this.arg3 = arg3;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }

    /**
     * Fixes selector 3; the Integer and Boolean stay boxed in arg2 and arg3, and the model in arg1
     * is passed first by case 3 ahead of the String in arg0.
     */
    public ComposableThunk(CategoryContentUiModel arg1, String arg0, Integer arg2, Boolean arg3,
                           PaddingValues arg4, Function1 arg5, int intArg0, int intArg1) {
        this.selector = 3;
        this.arg1 = arg1;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }

    /**
     * In this fully generic form the slots are filled positionally and selector is taken as given,
     * so only the caller can match each slot to the types the chosen case casts to.
     */
    public ComposableThunk(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                           int intArg0, int intArg1, int selector) {
        this.selector = selector;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }

    /**
     * Fixes selector 0; the final String lands in arg2 after the ImageVector in arg5, and case 0
     * reads arg5 then arg2, so the call receives the parameters in the order given.
     */
    public ComposableThunk(String arg0, String arg1, Modifier arg3, Function0 arg4, ImageVector arg5,
                           String arg2, int intArg0, int intArg1) {
        this.selector = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg2 = arg2;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }

    /**
     * Fixes selector 14; the two Function0 values go into arg4 then arg3 and the remaining strings
     * into arg1, arg2 and arg5, which matches case 14's read order one for one.
     */
    public ComposableThunk(String arg0, Function0 arg4, Function0 arg3, String arg1, String arg2,
                           String arg5, int intArg0, int intArg1) {
        this.selector = 14;
        this.arg0 = arg0;
        this.arg4 = arg4;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg5 = arg5;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }

    /**
     * Fixes selector 11, storing parameters in exactly the order case 11 reads them back: arg0,
     * arg4, arg1, arg2, arg3, arg5.
     */
    public ComposableThunk(String arg0, Function0 arg4, Function1 arg1, Function0 arg2, Function1 arg3,
                           Function1 arg5, int intArg0, int intArg1) {
        this.selector = 11;
        this.arg0 = arg0;
        this.arg4 = arg4;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
    }
}
