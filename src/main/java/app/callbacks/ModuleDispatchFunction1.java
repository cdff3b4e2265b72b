/*
 * Routes a one-argument call to one of thirty branches, chosen by an integer fixed at
 * construction, so one class can stand in for many separate one-argument functions. On each invoke
 * the branch casts the incoming object to the type its target method takes and returns that
 * method's result unchanged. Going by their casts, the branches take review, danmaku, pip and
 * playback states, HTTP client plugin configs, JSON builders and Koin modules. No state besides
 * the index is kept, so an instance behaves the same on every call.
 */
package app.callbacks;

import androidx.media3.common.Tracks;

import coil3.compose.AsyncImagePainter;

import com.yy.myuko.api.logging.ApiHttpLoggingKt;
import com.yy.myuko.api.response.ApiValidatorConfig;
import com.yy.myuko.api.secure.ApiSecurityKt;
import com.yy.myuko.api.secure.bootstrap.BootstrapClient;
import com.yy.myuko.core.ui.foundation.layout.grid.GridParentData;
import com.yy.myuko.feature.videoplayer.orchestrator.di.OrchestratorModule_androidKt;
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer$exoPlayer$1$2$1;
import com.yy.myuko.shared.data.device.di.DeviceDataModuleKt;
import com.yy.myuko.shared.data.diagnostic.DiagnosticTextKt;
import com.yy.myuko.shared.data.splash.api.SplashApi;
import com.yy.myuko.shared.data.splash.di.SplashDataModuleKt;
import com.yy.myuko.shared.data.splash.local.SplashCacheSettings;
import com.yy.myuko.shared.domain.review.di.ReviewDomainModuleKt;
import com.yy.myuko.shared.domain.search.di.SearchDomainModuleKt;
import com.yy.myuko.shared.domain.splash.di.SplashDomainModuleKt;
import com.yy.myuko.shared.domain.subscription.di.SubscriptionDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.AdGatePlaybackCoordinatorKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipState;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackLoginRecoveryStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.plugins.api.ClientPluginBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.serialization.json.JsonBuilder;

import org.koin.core.module.Module;

public final class ModuleDispatchFunction1 implements Function1 {
   /**
    * Set once by the constructor and never changed, so each instance stays bound to one branch for
    * its whole life.
    */
   public final int caseIndex;

   /**
    * No range check happens here; any int is accepted, and values outside 0 to 28 reach the
    * default branch only when invoke runs.
    */
   public ModuleDispatchFunction1(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public final Object invoke(Object input) {
      // Each branch casts before it calls. Input of the wrong type throws ClassCastException,
      // while null passes any cast and reaches the target as null. For example, caseIndex 3 given
      // an HttpTimeoutConfig calls configureTimeout, but the same instance given a Module throws.
      switch (this.caseIndex) {
         case 0:
            // Several groups of branches share an argument type: 0 and 1, 10 and 11, 22 and 23, 26
            // and 27, and the seven Module branches. A wrong index within a group raises no cast
            // error and simply runs the other target.
            return ReviewStateMachineSpec.checkReviewState((ReviewState)input);
         case 1:
            return ReviewStateMachineSpec.transformReviewState((ReviewState)input);
         case 2:
            return ApiHttpLoggingKt.configure((ClientPluginBuilder<?>)input);
         case 3:
            return SplashApi.configureTimeout((HttpTimeoutConfig)input);
         case 4:
            return ReviewDomainModuleKt.registerReviewDomainDefinitions((Module)input);
         case 5:
            return AdGatePlaybackCoordinatorKt.isPlaybackGateOpen((EpisodeState.Active)input);
         case 6:
            return ApiValidatorConfig.configureJson((JsonBuilder)input);
         case 7:
            return DeviceDataModuleKt.registerDeviceDefinitions((Module)input);
         case 8:
            return SplashDataModuleKt.registerSplashDataDefinitions((Module)input);
         case 9:
            return SearchDomainModuleKt.registerSearchDomainDefinitions((Module)input);
         case 10:
            return DanmakuStateMachine.evaluateDanmakuState((DanmakuState)input);
         case 11:
            return DanmakuStateMachine.transformDanmakuState((DanmakuState)input);
         case 12:
            // Input is passed with no cast, so an object of any type reaches toDanmakuAction, and
            // any check of its type is left to that method.
            return DanmakuStateMachineKt.toDanmakuAction(input);
         case 13:
            return ApiSecurityKt.configure((ClientPluginBuilder<?>)input);
         case 14:
            return OrchestratorModule_androidKt.registerOrchestratorDefinitions((Module)input);
         case 15:
            return SplashCacheSettings.configureJson((JsonBuilder)input);
         case 16:
            return SplashDomainModuleKt.configure((Module)input);
         case 17:
            return PipStateMachine.evaluatePipState((PipState)input);
         case 18:
            // As in case 12, there is no cast, so any check of the input's type falls to
            // toPipAction.
            return PipStateMachineKt.toPipAction(input);
         case 19:
            return AsyncImagePainter.a((AsyncImagePainter.State)input);
         case 20:
            return BootstrapClient.configureRetry((HttpRequestRetryConfig)input);
         case 21:
            // The argument's type has no instances, so only null may arrive here
            if (input != null) {
               // A non-null value of any type is rejected with the same exception a failed cast
               // throws in the other branches.
               throw new ClassCastException();
            }
            // The input is not used; the result depends only on defaultSpanCount.
            return GridParentData.defaultSpanCount();
         case 22:
            return MyukoExoPlayerMediampPlayer$exoPlayer$1$2$1.testTrackGroup((Tracks.Group)input);
         case 23:
            return MyukoExoPlayerMediampPlayer$exoPlayer$1$2$1.mapTrackGroup((Tracks.Group)input);
         case 24:
            return DiagnosticTextKt.formatMatch((MatchResult)input);
         case 25:
            return SubscriptionDomainModuleKt.configureSubscriptionDomain((Module)input);
         case 26:
            return PlaybackLoginRecoveryStateMachineKt.isLoginRecoveryPending((EpisodeState.Active)input);
         case 27:
            return PlaybackLoginRecoveryStateMachineKt.isLoginRecoveryActive((EpisodeState.Active)input);
         case 28:
            return PlaybackStateMachine.isResolvingContinueWatching((PlaybackState.Playing)input);
         // Catches every caseIndex not listed above, negative ones included. Index 29, 100 or -1
         // all cast the input to PlaybackState and call isNotPlaying.
         default:
            return PlaybackStateMachine.isNotPlaying((PlaybackState)input);
      }
   }
}
