/*
 * Holds the arguments of a composable call until Compose invokes it with a Composer and an
 * Integer. invoke then casts the four Object slots back to the types the selected target needs and
 * passes them on together with flags. Three constructors set the selector themselves (5, 6 and 8).
 * The two general constructors take it from the caller, who must store values of the types that
 * selector's branch casts to. A slot can mean something different in each branch, so how state,
 * data, handler and action map to parameters is read from invoke, not from the field names.
 */
package app.ui.lambdas2;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;

import com.yy.myuko.shared.presentation.screen.aboutus.AboutUsKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.QualitySheetState;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListUiState;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashConfig;
import com.yy.myuko.shared.presentation.screen.splash.SplashScreenKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashState;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * Compose content lambda object that implements {@link Function2}.
 *
 * <p>Invoked with {@code (Composer, int)} arguments, it renders one of several
 * composables with the captured arguments, chosen by the selector.</p>
 */
public final class ComposableContent implements Function2<Composer, Integer, Object> {

    /**
     * Selectors 0 through 7 each have their own branch. Any other value runs the new-user guide
     * media branch, the same target the selector-8 constructor is built for.
     */
    public final int selector;
    public final Object state;
    public final Object data;
    public final Object handler;
    public final Object action;

    /**
     * Passed unchanged in every branch as the argument just before the Composer.
     */
    public final int flags;

    /**
     * Sets selector 6, matching branch 6, which forwards action before data and handler.
     */
    public ComposableContent(QualitySheetState state, Function0 action, Function1 data, Function0 handler, int flags) {
        this.selector = 6;
        this.state = state;
        this.action = action;
        this.data = data;
        this.handler = handler;
        this.flags = flags;
    }

    /**
     * Sets selector 8. The default branch reads handler and action as Function3 and data as
     * Function1, which matches these parameter types.
     */
    public ComposableContent(SplashConfig.NewUserGuide state, Function3 handler, Function3 action, Function1 data, int flags) {
        this.selector = 8;
        this.state = state;
        this.handler = handler;
        this.action = action;
        this.data = data;
        this.flags = flags;
    }

    /**
     * General form: the caller supplies the selector and must place each value so it survives that
     * branch's cast. Otherwise invoke throws ClassCastException.
     */
    public ComposableContent(Object state, Object data, Object handler, Object action, int flags, int selector) {
        this.selector = selector;
        this.state = state;
        this.data = data;
        this.handler = handler;
        this.action = action;
        this.flags = flags;
    }

    /**
     * Typed variant of the general form. Action and handler swap parameter positions compared with
     * the previous constructor, matching branches 0 and 7, which take data, then action, then
     * handler.
     */
    public ComposableContent(Object state, Function1<?, ?> data, Function0<?> action, Function handler, int flags, int selector) {
        this.selector = selector;
        this.state = state;
        this.data = data;
        this.action = action;
        this.handler = handler;
        this.flags = flags;
    }

    /**
     * Sets selector 5, whose four Function0 slots are forwarded in the order action, state, data,
     * handler.
     */
    public ComposableContent(Function0 action, Function0 state, Function0 data, Function0 handler, int flags) {
        this.selector = 5;
        this.action = action;
        this.state = state;
        this.data = data;
        this.handler = handler;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Composer p0, Integer p1) {
        switch (selector) {
            case 0: return FeedbackListScreenKt.feedbackListContent((FeedbackListUiState) state, (Function1) data, (Function0) action, (Function1) handler, flags, p0, p1);
            case 1: return AboutUsKt.aboutUsContent((String) state, (ImageBitmap) data, (String) handler, (Function0) action, flags, p0, p1);
            case 2: return HomeScaffoldKt.categoryContent((CategoryContentState) state, (CategoryContentUiModel) data, (Function4) handler, (Function0) action, flags, p0, p1);
            case 3: return BasicTextContextMenuProviderKt.a((Modifier) state, (ProvidableCompositionLocal) data, (Function5) handler, (Function2) action, flags, p0, p1);
            // Only the state slot is cast here. Data, handler and action are passed on as plain
            // Objects, so no ClassCastException arises from them in this branch.
            case 4: {
                ComposableLambdaImpl composition = (ComposableLambdaImpl) state;
                return ComposableLambdaImpl.j(composition, data, handler, action, flags, p0, p1);
            }
            case 5: return MePageKt.mePageContent((Function0) action, (Function0) state, (Function0) data, (Function0) handler, flags, p0, p1);
            case 6: return DownloadSelectScreenKt.qualitySheet((QualitySheetState) state, (Function0) action, (Function1) data, (Function0) handler, flags, p0, p1);
            case 7: return SplashScreenKt.splashContent((SplashState) state, (Function1) data, (Function0) action, (Function0) handler, flags, p0, p1);
            default: return SplashMediaKt.newUserGuideMedia((SplashConfig.NewUserGuide) state, (Function3) handler, (Function3) action, (Function1) data, flags, p0, p1);
        }
    }
}
