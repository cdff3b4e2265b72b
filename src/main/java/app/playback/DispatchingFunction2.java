/*
 * Implements a two-argument Kotlin function whose target is picked by classId alone. Nothing else
 * is captured, so instances with the same id behave identically. invoke casts both arguments to
 * the types the chosen target expects and returns its result unchanged. The targets fall into
 * groups: playback state machine defaults, calls taking a Composer and an Integer, coroutine
 * context helpers, Koin factories taking a Scope and a ParametersHolder, a danmaku text handler
 * and a state saver. Ids 0 to 28 are explicit, and any other id runs the frequency controller
 * factory.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import com.yy.myuko.app.ComposableSingletons$MainActivityKt;
import com.yy.myuko.app.ComposableSingletons$MainActivityTinkerKt;
import com.yy.myuko.core.ui.foundation.state.SaverStateManager;
import com.yy.myuko.feature.videoplayer.ui.ComposableSingletons$VideoScaffoldKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.FastSkipStateKt;
import com.yy.myuko.feature.videoplayer.ui.progress.ComposableSingletons$PlayerControllerBarKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.ComposableSingletons$SideSheetLayoutKt;
import com.yy.myuko.shared.domain.welfare.di.WelfareDomainModuleKt;
import com.yy.myuko.shared.presentation.ad.di.AdUiModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.widget.ComposableSingletons$EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.ComposableSingletons$MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.ComposableSingletons$VerticalEpisodeTagRowKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.ComposableSingletons$VipMemberCardKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.flow.internal.SafeCollector;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.openani.mediamp.features.AspectRatioMode;

public final class DispatchingFunction2 implements Function2 {
    public final int classId;

    public DispatchingFunction2(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Exactly one branch assigns this variable, and it is returned once after the switch.
        Object result;
        switch (this.classId) {
            case 0:
                result = PlaybackStateMachine.noOpPlayerSettings((Float) obj, (AspectRatioMode) obj2);
                break;
            case 1:
                // The arguments are reversed relative to the Function2 call: the first invocation
                // argument must be a String and the second an Integer, and the target receives
                // them in Integer, String order. Case 2 follows the same rule.
                result = PlaybackStateMachine.alwaysFalseForSource((Integer) obj2, (String) obj);
                break;
            case 2:
                result = PlaybackStateMachine.noOpStaleDiscard((Integer) obj2, (String) obj);
                break;
            case 3:
                // In this and every other Composer branch, the first argument is the Composer and
                // the second a boxed Integer, passed in that order.
                result = ComposableSingletons$VideoScaffoldKt.h((Composer) obj, (Integer) obj2);
                break;
            case 4:
                result = ComposableSingletons$VideoScaffoldKt.i((Composer) obj, (Integer) obj2);
                break;
            case 5:
                result = ComposableSingletons$VideoScaffoldKt.a((Composer) obj, (Integer) obj2);
                break;
            case 6:
                // Cases 6 and 7 both take a CoroutineContext.Element second but differ in the
                // first argument, a Boolean in case 6 and a CoroutineContext in case 7.
                result = CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
                break;
            case 7:
                result = CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
                break;
            case 8:
                result = FastSkipStateKt.combineSkipValues((Float) obj, (Float) obj2);
                break;
            case 9:
                // Cases 9 to 11 and the default also reverse the order. The invocation supplies
                // the Scope first and the ParametersHolder second, matching Koin's definition
                // lambda (a Scope receiver plus parameters), while the target takes the holder
                // first.
                result = WelfareDomainModuleKt.createPrivilegeSupplyConfigUseCase((ParametersHolder) obj2, (Scope) obj);
                break;
            case 10:
                result = WelfareDomainModuleKt.createWatchDurationScope((ParametersHolder) obj2, (Scope) obj);
                break;
            case 11:
                result = WelfareDomainModuleKt.createReportWatchDurationUseCase((ParametersHolder) obj2, (Scope) obj);
                break;
            case 12:
                result = ComposableSingletons$EpisodeContentKt.a((Composer) obj, (Integer) obj2);
                break;
            case 13:
                result = ComposableSingletons$MovablePlayerWrapperKt.a((Composer) obj, (Integer) obj2);
                break;
            case 14:
                result = ComposableSingletons$MovablePlayerWrapperKt.b((Composer) obj, (Integer) obj2);
                break;
            case 15:
                result = ComposableSingletons$VerticalEpisodeTagRowKt.a((Composer) obj, (Integer) obj2);
                break;
            case 16:
                result = ComposableSingletons$VipMemberCardKt.a((Composer) obj, (Integer) obj2);
                break;
            case 17:
                // Here the order is not reversed: the text comes first and the send configuration
                // second, as the target expects.
                result = EpisodeContentKt.ignoreDanmakuText((String) obj, (DanmakuSendConfig) obj2);
                break;
            case 18:
                // The SaverScope comes first and the SaverStateManager being saved second, the
                // same order as Compose's Saver.save, whose receiver is the scope and whose
                // parameter is the value.
                result = SaverStateManager.Companion.save2((SaverScope) obj, (SaverStateManager) obj2);
                break;
            case 19:
                result = ComposableSingletons$MainActivityKt.a((Composer) obj, (Integer) obj2);
                break;
            case 20:
                result = ComposableSingletons$MainActivityTinkerKt.a((Composer) obj, (Integer) obj2);
                break;
            case 21:
                result = ComposableSingletons$PlayerControllerBarKt.b((Composer) obj, (Integer) obj2);
                break;
            case 22:
                result = ComposableSingletons$PlayerControllerBarKt.k((Composer) obj, (Integer) obj2);
                break;
            case 23:
                result = ComposableSingletons$PlayerControllerBarKt.a((Composer) obj, (Integer) obj2);
                break;
            case 24:
                result = ComposableSingletons$PlayerControllerBarKt.h((Composer) obj, (Integer) obj2);
                break;
            case 25:
                // Unlike cases 6 and 7, the first argument here is an Integer, while the second is
                // still a CoroutineContext.Element.
                result = SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
                break;
            case 26:
                result = ComposableSingletons$SideSheetLayoutKt.c((Composer) obj, (Integer) obj2);
                break;
            case 27:
                result = ComposableSingletons$SideSheetLayoutKt.a((Composer) obj, (Integer) obj2);
                break;
            case 28:
                result = ComposableSingletons$SideSheetLayoutKt.b((Composer) obj, (Integer) obj2);
                break;
            // Every id outside 0 to 28 lands here, so an out-of-range id produces a frequency
            // controller rather than an error.
            default:
                result = AdUiModuleKt.createFrequencyController((ParametersHolder) obj2, (Scope) obj);
                break;
        }
        return result;
    }
}
