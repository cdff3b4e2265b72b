/*
 * Packs thirty stateless one-argument functions into one Function1 class. The selector chosen at
 * construction picks a branch in invoke, which casts the argument and forwards it to a single
 * static helper. The branches cover several areas: Koin module setup, screen-mode and skip
 * state-machine predicates and mappers, six InstantKt helpers taking a Character, Ktor plugin and
 * JSON configuration, video style tag helpers, coroutine context lookups, and player gesture UI.
 * The class holds no state beyond the selector, so the result depends only on the selector and the
 * argument.
 */
package app.setup.modules;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.platform.InspectorInfo;

import com.freeletics.flowredux2.ConditionBuilder;
import com.yy.myuko.api.secure.fingerprint.ApiDeviceFingerprintKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.KeyboardSeekKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState;
import com.yy.myuko.shared.data.download.local.BatchDownloadSessionSettings;
import com.yy.myuko.shared.data.video.di.VideoDataModuleKt;
import com.yy.myuko.shared.domain.category.model.FilterDimension;
import com.yy.myuko.shared.domain.video.di.VideoDomainModuleKt;
import com.yy.myuko.shared.domain.video.model.VideoStyleTag;
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCaseKt;
import com.yy.myuko.shared.domain.welfare.di.WelfareDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipStateMachineKt;

import io.ktor.client.plugins.api.ClientPluginBuilder;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.serialization.json.JsonBuilder;

public final class InitializerDispatch implements Function1 {
    /**
     * Fixed per instance. Values 0 through 28 each pick their own branch, and every other value,
     * including negatives, runs the WelfareDomainModuleKt.cancelScope branch.
     */
    public final int selector;

    public InitializerDispatch(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // Each branch casts value without checking it first, so a wrong argument type shows up as
        // ClassCastException at invoke time, not at construction.
        switch (selector) {
            case 0:
                // Branches 0, 14 and 28 all take a Koin Module. Which definitions get added to it
                // depends only on the selector the instance was built with.
                return VideoDomainModuleKt.configureVideoDomain((org.koin.core.module.Module) value);
            case 1:
                // Branches 1 to 5 serve ScreenModeStateMachine: 1, 2 and 4 take a ScreenMode, 3
                // takes a ConditionBuilder, and 5 passes value uncast because toScreenModeAction
                // accepts any object.
                return ScreenModeStateMachine.getModeIdentity((ScreenMode) value);
            case 2:
                return ScreenModeStateMachine.isFull((ScreenMode) value);
            case 3:
                return ScreenModeStateMachine.configurePressBackCondition((ConditionBuilder) value);
            case 4:
                return ScreenModeStateMachine.isNotFull((ScreenMode) value);
            case 5:
                return ScreenModeStateMachineKt.toScreenModeAction(value);
            case 6:
                // Branches 6 to 11 each pass a boxed Character to a different InstantKt helper.
                // The cast checks the type only, so a one-character String still fails here.
                return InstantKt.b((Character) value);
            case 7:
                return InstantKt.e((Character) value);
            case 8:
                return InstantKt.c((Character) value);
            case 9:
                return InstantKt.a((Character) value);
            case 10:
                return InstantKt.f((Character) value);
            case 11:
                return InstantKt.d((Character) value);
            case 12:
                // Branch 12 receives the Ktor ClientPluginBuilder and branch 13 the
                // kotlinx.serialization JsonBuilder, each handed on to its configuring helper.
                return ApiDeviceFingerprintKt.configurePlugin((ClientPluginBuilder) value);
            case 13:
                return BatchDownloadSessionSettings.configureJson((JsonBuilder) value);
            case 14:
                return VideoDataModuleKt.configureVideoDataModule((org.koin.core.module.Module) value);
            case 15:
                // Branches 15 to 18 apply per-tag helpers to a VideoStyleTag, and 19 works on a
                // FilterDimension. This lets one class act as filter, mapper or key function
                // depending on selector.
                return ResolveVideoStyleTagsUseCaseKt.isCollectedCandidate((VideoStyleTag) value);
            case 16:
                return ResolveVideoStyleTagsUseCaseKt.normalizeTag((VideoStyleTag) value);
            case 17:
                return ResolveVideoStyleTagsUseCaseKt.withNavigationEnabled((VideoStyleTag) value);
            case 18:
                return ResolveVideoStyleTagsUseCaseKt.tagKey((VideoStyleTag) value);
            case 19:
                return ResolveVideoStyleTagsUseCaseKt.optionsOf((FilterDimension) value);
            case 20:
                // Branches 20 and 21 serve SkipStateMachine the same way 4 and 5 serve the
                // screen-mode machine: a state predicate and an action mapper taking any value.
                return SkipStateMachine.isNotLoaded((SkipPlaybackState) value);
            case 21:
                return SkipStateMachineKt.toSkipAction(value);
            case 22:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) value);
            case 23:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) value);
            case 24:
                // Branches 24 to 27 back player gesture UI: keyboard seek inspector info,
                // indicator drawing, and two conversions from a boxed Float.
                return KeyboardSeekKt.keyboardSeekInspectorInfo((InspectorInfo) value);
            case 25:
                return PlayerGestureHostKt.drawGestureIndicator((DrawScope) value);
            case 26:
                return PlayerGestureHostKt.gestureValueOf((Float) value);
            case 27:
                return SwipeSeekerState.Companion.seekValueOf((Float) value);
            case 28:
                return WelfareDomainModuleKt.defineModule((org.koin.core.module.Module) value);
            default:
                return WelfareDomainModuleKt.cancelScope((CoroutineScope) value);
        }
    }
}
