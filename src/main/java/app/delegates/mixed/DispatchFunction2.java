/*
 * Routes a two-argument function call to one of twenty-one static helpers. Each helper takes the
 * captured target as its first argument, followed by the two call arguments. The target is stored
 * as Object and cast in each case to the type that kind expects, so whoever constructs the
 * instance must pair them correctly. A mismatch only appears as a ClassCastException when invoke
 * runs. The composable cases receive the Composer and changed bits as their call arguments.
 */
package app.delegates.mixed;

import android.graphics.RectF;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.AndroidParagraph;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.state.PlayerStateObserver;

import com.freeletics.flowredux2.FlowReduxStateMachine;
import com.yy.myuko.component.hotplug.HotplugConfigurationKt;
import com.yy.myuko.component.hotplug.HotplugProperties;
import com.yy.myuko.core.ui.foundation.widgets.toast.Toast;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.feature.dynamiclayout.DynamicLayoutKt;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode;
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.shared.domain.challenge.ChallengeOverlay;
import com.yy.myuko.shared.presentation.screen.auth.AuthViewModel;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;
import com.yy.myuko.shared.presentation.screen.calendar.component.FilmCardKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemState;
import com.yy.myuko.shared.presentation.screen.device.DeviceManageViewModel;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;
import com.yy.myuko.shared.presentation.widget.BottomSheetsKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserKt;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.datetime.internal.format.SignedFormatStructure;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DispatchFunction2 implements Function2 {
    /**
     * Cases 0 to 19 are explicit. Kind 20 and any other value, including negatives, run the
     * default branch.
     */
    public final int kind;
    /**
     * The required type depends on kind: for example, kind 1 needs a Toast and kind 19 a
     * MutableIntState array. It is not checked until invoke casts it.
     */
    public final Object target;

    public DispatchFunction2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                // Casting Object to int unboxes an Integer, so a null or non-Integer argument
                // throws here. The same holds for every int and boolean cast below.
                int int1 = (int) a;
                CoroutineContext.Element element = (CoroutineContext.Element) b;
                return SafeCollector_commonKt.a((SafeCollector<?>) target, int1, element);
            }
            case 1: {
                Composer composer = (Composer) a;
                int changed = (int) b;
                return ToastComponentsKt.invokeToastDialogContent((Toast) target, composer, changed);
            }
            case 2: {
                Composer composer2 = (Composer) a;
                int changed2 = (int) b;
                return FilmFlowKt.filmStackContent((FilmUiModel) target, composer2, changed2);
            }
            case 3: {
                // This is the only case that passes its first argument on uncast, leaving its type
                // to the callee.
                boolean bool = (boolean) b;
                return SignedFormatStructure.a((SignedFormatStructure) target, a, bool);
            }
            case 4: {
                String s = (String) a;
                // Cases 4, 10, 11 and 18 share the String and boolean shape and differ only in
                // which view-model class target must be.
                boolean flag = (boolean) b;
                return AuthViewModel.showMessageEffect((AuthViewModel) target, s, flag);
            }
            case 5: {
                String s = (String) a;
                int cardId = (int) b;
                // Here target must be a FlowReduxStateMachine, not a ChallengeOverlay.
                // ChallengeOverlay only supplies the static function.
                return ChallengeOverlay.dispatchChallengeAction((FlowReduxStateMachine) target, s, cardId);
            }
            case 6: {
                // This Set cast is unchecked: element types are not verified at runtime, so wrong
                // contents are not caught at this point.
                Set<Object> scopeSet = (Set<Object>) a;
                Snapshot snapshot = (Snapshot) b;
                return SnapshotStateObserver.b((SnapshotStateObserver) target, scopeSet, snapshot);
            }
            case 7: {
                RectF start = (RectF) a;
                RectF end = (RectF) b;
                return AndroidParagraph.a((TextInclusionStrategy) target, start, end);
            }
            case 8: {
                SaverScope scope = (SaverScope) a;
                MutableState state = (MutableState) b;
                return SavedStateHandleSaverKt.d((Saver) target, scope, state);
            }
            case 9: {
                Player player = (Player) a;
                Player.Events events = (Player.Events) b;
                return PlayerStateObserver.a((PlayerStateObserver) target, player, events);
            }
            case 10: {
                String s = (String) a;
                boolean flag = (boolean) b;
                return ForgetPasswordViewModel.showMessageEffect((ForgetPasswordViewModel) target, s, flag);
            }
            case 11: {
                String s = (String) a;
                boolean flag = (boolean) b;
                return BindingEmailViewModel.showMessageEffect((BindingEmailViewModel) target, s, flag);
            }
            case 12: {
                Composer composer3 = (Composer) a;
                int changed3 = (int) b;
                return DynamicLayoutKt.RenderDynamicComponent((DynamicComponent) target, composer3, changed3);
            }
            case 13: {
                Composer composer4 = (Composer) a;
                int changed4 = (int) b;
                return DynamicLayoutKt.invokeRenderChildrenBody((ComponentNode) target, composer4, changed4);
            }
            case 14: {
                Composer composer5 = (Composer) a;
                int changed5 = (int) b;
                // This FilmUiModel is the calendar package's type, distinct from the widget
                // FilmUiModel used by case 2. Supplying one where the other kind is expected fails
                // at this cast.
                return FilmCardKt.composeFilmStack(
                        (com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel) target, composer5, changed5);
            }
            case 15: {
                Composer composer6 = (Composer) a;
                int changed6 = (int) b;
                return CardRedeemKt.renderCardRedeem((CardRedeemState) target, composer6, changed6);
            }
            case 16: {
                String s = (String) a;
                // The List is raw, so its elements are not type-checked before reaching the
                // callee.
                List list = (List) b;
                return URLParserKt.a((URLBuilder) target, s, list);
            }
            case 17: {
                Scope scope = (Scope) a;
                ParametersHolder parametersHolder = (ParametersHolder) b;
                return HotplugConfigurationKt.createHotplugDefinition((HotplugProperties) target, scope, parametersHolder);
            }
            case 18: {
                String s = (String) a;
                boolean flag = (boolean) b;
                return DeviceManageViewModel.showMessageEffect((DeviceManageViewModel) target, s, flag);
            }
            case 19: {
                // Both values are forwarded untouched. No bounds check against the target array
                // happens here.
                int index = (int) a;
                int value = (int) b;
                return BottomSheetsKt.updateIntStates((MutableIntState[]) target, index, value);
            }
            default: // 20
            {
                // Reached for kind 20 and for any kind not matched above.
                Composer composer7 = (Composer) a;
                int changed7 = (int) b;
                return PlayerContentKt.renderControllerContent((PlayerControllerState) target, composer7, changed7);
            }
        }
    }
}
