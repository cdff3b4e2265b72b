/*
 * Stores up to six captured values and, when invoked with one argument, passes them with that
 * argument to a target chosen by index. The targets are SkipStateMachineKt, FeedbackScreenKt,
 * HomeScaffoldKt, PaneExpansionDraggableModifierKt or BaseBuilder. The fields are shared across
 * indices, so each constructor's placement must match the casts in its branch.
 */
package jaldavio;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.adaptive.layout.PaneExpansionAnchor;
import androidx.compose.material3.adaptive.layout.PaneExpansionDraggableModifierKt;
import androidx.compose.material3.adaptive.layout.PaneExpansionState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.freeletics.flowredux2.BaseBuilder;
import com.freeletics.flowredux2.State;
import com.freeletics.flowredux2.TaggedLogger;
import com.yy.myuko.core.system.util.MonoTasker;
import com.yy.myuko.core.ui.foundation.state.SaverStateManager;
import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase;
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase;
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipStateMachineKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class ComposableLambdaAdapter implements Function1 {
    public final int index;
    public final Object receiver;
    /**
     * Each constructor fills this field from a different position: the second argument for the
     * index 4 form, the fourth for index 2 and the last for the general form. Each branch then
     * passes it at its own argument position.
     */
    public final Object onState;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fixes index 4. The builder goes to receiver and the three Function1 values to onState,
     * second and third, so the default branch can pass them in that order after the builder.
     */
    public ComposableLambdaAdapter(BaseBuilder builder, Function1 function, Function1 function12, Function1 function13, Function3 function3, TaggedLogger taggedLogger) {
        this.index = 4;
        this.receiver = builder;
        this.onState = function;
        this.second = function12;
        this.third = function13;
        this.fourth = function3;
        this.fifth = taggedLogger;
    }

    /**
     * Fixes index 2. The Function1 goes to onState, which case 2 passes fourth, between the
     * SaverStateManager and the two Compose State values.
     */
    public ComposableLambdaAdapter(MonoTasker monoTasker, PagerState pagerState, SaverStateManager saverStateManager, Function1 function, androidx.compose.runtime.State state, androidx.compose.runtime.State state2) {
        this.index = 2;
        this.receiver = monoTasker;
        this.second = pagerState;
        this.third = saverStateManager;
        this.onState = function;
        this.fourth = state;
        this.fifth = state2;
    }

    /**
     * General form with an explicit index. The sixth value goes to onState, which cases 0, 1 and 3
     * pass as the target's sixth argument, just before the invocation argument.
     */
    public ComposableLambdaAdapter(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.index = i;
        this.receiver = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.onState = obj6;
    }

    @Override
    public final Object invoke(Object obj) {
        // The invocation argument goes last in every branch. Only case 2 unboxes it, so only there
        // does a null throw before the target runs.
        switch (this.index) {
            case 0:
                // This State is the flowredux type imported at the top, unlike the fully qualified
                // Compose State read in case 2.
                return SkipStateMachineKt.handleSkipState((GetSkipConfigurationUseCase) this.receiver, (SaveSkipConfigurationUseCase) this.second, (ClearSkipConfigurationUseCase) this.third, (Flow) this.fourth, (Function4) this.fifth, (Function1) this.onState, (State) obj);
            case 1:
                // The fourth value is cast to Integer without unboxing, so a null stored there
                // reaches the factory as null rather than failing here.
                return FeedbackScreenKt.createFeedbackViewModel((String) this.receiver, (String) this.second, (String) this.third, (Integer) this.fourth, (String) this.fifth, (String) this.onState, (CreationExtras) obj);
            case 2:
                return HomeScaffoldKt.onHomePageSelected((MonoTasker) this.receiver, (PagerState) this.second, (SaverStateManager) this.third, (Function1) this.onState, (androidx.compose.runtime.State) this.fourth, (androidx.compose.runtime.State) this.fifth, ((Integer) obj).intValue());
            case 3:
                return PaneExpansionDraggableModifierKt.e((String) this.receiver, (String) this.second, (PaneExpansionAnchor) this.third, (String) this.fourth, (CoroutineScope) this.fifth, (PaneExpansionState) this.onState, (SemanticsPropertyReceiver) obj);
            default:
                // Reached by index 4 and by any other value outside 0 to 3.
                return BaseBuilder.h((BaseBuilder) this.receiver, (Function1) this.onState, (Function1) this.second, (Function1) this.third, (Function3) this.fourth, (TaggedLogger) this.fifth, obj);
        }
    }
}
