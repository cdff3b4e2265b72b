/*
 * Routes a two-argument Kotlin function to one of thirty targets, chosen by a selector fixed at
 * construction. Thirteen branches are Koin definitions: they receive the Scope as p1 and the
 * ParametersHolder as p2 and hand them on in reverse order. The others cover a drawing callback,
 * twelve preview composables, two calls taking a CoroutineContext.Element, a window-dimension
 * helper and a playback failure description. Nothing besides the selector is stored, so instances
 * with the same selector behave alike.
 */
package app.di.bindings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.core.ui.foundation.layout.PlatformWindowKt;
import com.yy.myuko.feature.videoplayer.ComposableSingletons$VideoPlayerPreviewKt;
import com.yy.myuko.feature.videoplayer.orchestrator.di.OrchestratorModule_androidKt;
import com.yy.myuko.shared.data.danmaku.di.DanmakuDataModuleKt;
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailure;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class KoinFunctionDispatcher implements Function2 {

    /**
     * Values 0 to 28 choose a listed branch. Any other value, including a negative one, runs
     * PlaybackStateMachine.describeFailure.
     */
    public final int selector;

    public KoinFunctionDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (selector) {
            // Koin passes a definition its Scope first and its parameters second, while these
            // targets take (ParametersHolder, Scope). The arguments are swapped here for that
            // reason, and a new provider branch must keep the same swap.
            case 0: return KtorApiAutoConfigurationKt.provideDefinition0((ParametersHolder) p2, (Scope) p1);
            case 1: return KtorApiAutoConfigurationKt.provideDefinition1((ParametersHolder) p2, (Scope) p1);
            case 2: return KtorApiAutoConfigurationKt.provideDefinition2((ParametersHolder) p2, (Scope) p1);
            case 3: return KtorApiAutoConfigurationKt.provideDefinition3((ParametersHolder) p2, (Scope) p1);
            case 4: return KtorApiAutoConfigurationKt.provideDefinition4((ParametersHolder) p2, (Scope) p1);
            case 5: return KtorApiAutoConfigurationKt.provideDefinition5((ParametersHolder) p2, (Scope) p1);
            case 6: return KtorApiAutoConfigurationKt.provideDefinition6((ParametersHolder) p2, (Scope) p1);
            case 7: return KtorApiAutoConfigurationKt.provideDefinition7((ParametersHolder) p2, (Scope) p1);
            case 8: return KtorApiAutoConfigurationKt.provideDefinition8((ParametersHolder) p2, (Scope) p1);
            case 9: return KtorApiAutoConfigurationKt.provideDefinition9((ParametersHolder) p2, (Scope) p1);
            case 10: return KtorApiAutoConfigurationKt.provideDefinition10((ParametersHolder) p2, (Scope) p1);
            // Receives a DrawScope and an Offset, the shape of a drawing callback that paints at a
            // given position.
            case 11: return SkipPanelKt.drawAtOffset((DrawScope) p1, (Offset) p2);
            case 12: return DanmakuDataModuleKt.provideDefinition((ParametersHolder) p2, (Scope) p1);
            // Cases 13 to 24 take the Composer and Integer that Compose passes to a composable
            // lambda. The Integer is the runtime's change-flag value, not data from the caller.
            case 13: return ComposableSingletons$VideoPlayerPreviewKt.previewContent0((Composer) p1, (Integer) p2);
            case 14: return ComposableSingletons$VideoPlayerPreviewKt.previewContent1((Composer) p1, (Integer) p2);
            case 15: return ComposableSingletons$VideoPlayerPreviewKt.previewContent2((Composer) p1, (Integer) p2);
            case 16: return ComposableSingletons$VideoPlayerPreviewKt.previewContent3((Composer) p1, (Integer) p2);
            case 17: return ComposableSingletons$VideoPlayerPreviewKt.previewContent4((Composer) p1, (Integer) p2);
            case 18: return ComposableSingletons$VideoPlayerPreviewKt.previewContent5((Composer) p1, (Integer) p2);
            case 19: return ComposableSingletons$VideoPlayerPreviewKt.previewContent6((Composer) p1, (Integer) p2);
            case 20: return ComposableSingletons$VideoPlayerPreviewKt.previewContent7((Composer) p1, (Integer) p2);
            case 21: return ComposableSingletons$VideoPlayerPreviewKt.previewContent8((Composer) p1, (Integer) p2);
            case 22: return ComposableSingletons$VideoPlayerPreviewKt.previewContent9((Composer) p1, (Integer) p2);
            case 23: return ComposableSingletons$VideoPlayerPreviewKt.previewContent10((Composer) p1, (Integer) p2);
            case 24: return ComposableSingletons$VideoPlayerPreviewKt.previewContent11((Composer) p1, (Integer) p2);
            // Cases 25 and 26 pass both arguments straight through with no swap. Each expects a
            // CoroutineContext.Element as its second argument.
            case 25: return CombinedContext.a((String) p1, (CoroutineContext.Element) p2);
            case 26: return CoroutineContext.DefaultImpls.a((CoroutineContext) p1, (CoroutineContext.Element) p2);
            // Both dimensions arrive as boxed Integer values and keep their order, unlike the Koin
            // branches above.
            case 27: return PlatformWindowKt.windowDimensions((Integer) p1, (Integer) p2);
            // Also a Koin definition, so the same swap applies: the ParametersHolder goes first
            // and the Scope second.
            case 28: return OrchestratorModule_androidKt.provideOrchestrator((ParametersHolder) p2, (Scope) p1);
            // Any unlisted selector also lands here. It expects a String as p1 and a
            // PlaybackDiagnosticFailure as p2.
            default: return PlaybackStateMachine.describeFailure((String) p1, (PlaybackDiagnosticFailure) p2);
        }
    }
}
