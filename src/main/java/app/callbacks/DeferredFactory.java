/*
 * Defers a single call on a captured target until invoke runs, so it fits wherever a no-argument
 * Function0 is required. The kind chosen at construction picks which static method receives the
 * target, and that method's return value becomes the result of invoke. Nothing is cached, so every
 * invoke repeats the call. Target types vary by kind and are sometimes not the class that owns the
 * method, such as an ImageLoader for kind 14 or an HttpClient for kind 16.
 */
package app.callbacks;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.focus.FocusRequester;

import coil3.ImageLoader;
import coil3.decode.BitmapFactoryDecoder;
import coil3.network.ConcurrentRequestStrategy;
import coil3.network.NetworkFetcher;
import coil3.network.ktor3.KtorNetworkFetcher;
import coil3.svg.SvgDecoder;

import com.yy.myuko.business.skins.cache.SkinsImageLoaderFactory;
import com.yy.myuko.core.ui.foundation.overlay.OnceOverlay;
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel;
import com.yy.myuko.core.ui.foundation.widgets.AvifDecoder;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdClient;
import com.yy.myuko.feature.ad.adapter.honey.HoneyFullscreenAdSession;
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState;
import com.yy.myuko.feature.videoplayer.ui.gesture.FastSkipStateKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog;
import com.yy.myuko.shared.domain.challenge.CaptchaStateMachine;
import com.yy.myuko.shared.presentation.screen.auth.SendCodeStateStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipStateMachine;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentStateMachine;

import io.ktor.client.HttpClient;

import kotlin.jvm.functions.Function0;

import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation;
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

// 零参 lambda，按 kind 分派到对应的调用
public final class DeferredFactory implements Function0 {

  /**
   * Sole input of the deferred call. It must be an instance of the type the branch for kind casts
   * to, or invoke throws ClassCastException.
   */
  public final Object target;

  /**
   * Branches exist for every value from 0 to 28; any other value goes to the default branch.
   */
  public final int kind;

  /**
   * Parameter order is target then kind. The assignment order inside does not matter, because both
   * fields are final and are read only in invoke.
   */
  public DeferredFactory(
      Object target,
      int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    // In a switch expression the position of default does not matter, so listing it among the
    // cases does not cut off the arms after it; kinds 4, 1, 3 and the rest below it still match
    // their own arms.
    return switch (kind) {
      case 19 -> SvgDecoder.c((SvgDecoder) target);
      case 0 -> ReviewStateMachineSpec.createInitialState((ReviewStateMachineSpec) target);
      case 27 -> SkinsImageLoaderFactory.initSkinsImageLoader((SkinsImageLoaderFactory) target);
      case 18 -> AdvertisingAdClient.invokeAdClientCallback((AdvertisingAdClient) target);
      case 14 -> NetworkFetcher.Factory.a((ImageLoader) target);
      case 2 -> ImageLoader.Builder.b((ImageLoader.Builder) target);
      case 21 -> NumberSpanParserOperation.c((NumberSpanParserOperation) target);
      case 22 -> PlainStringParserOperation.a((PlainStringParserOperation) target);
      case 25 -> PolymorphicSerializer.a((PolymorphicSerializer) target);
      case 26 -> SerialDescriptorImpl.a((SerialDescriptorImpl) target);
      case 23 -> BubbleSkinCatalog.indexStylesById((BubbleSkinCatalog) target);
      case 28 -> SendCodeStateStateMachine.getInitialState((SendCodeStateStateMachine) target);
      case 24 -> CategoryContentStateMachine.getInitialState((CategoryContentStateMachine) target);
      // Kinds 17 and 16 both call KtorNetworkFetcher but with different target types, a
      // ConcurrentRequestStrategy and an HttpClient, so swapping their kinds fails at the cast.
      case 17 -> KtorNetworkFetcher.a((ConcurrentRequestStrategy) target);
      case 16 -> KtorNetworkFetcher.b((HttpClient) target);
      // Used only for values outside 0 to 28, for instance 29 or -1, which run
      // CaptchaStateMachine.getInitialState on the target.
      default -> CaptchaStateMachine.getInitialState((CaptchaStateMachine) target);
      case 4 -> PlaybackStateMachine.initialStateOf((PlaybackStateMachine) target);
      case 1 -> DanmakuStateMachine.getInitialState((DanmakuStateMachine) target);
      case 3 -> PipStateMachine.getInitialState((PipStateMachine) target);
      case 9 -> SkipStateMachine.getInitialState((SkipStateMachine) target);
      case 5 -> ScreenModeStateMachine.getInitialState((ScreenModeStateMachine) target);
      case 12 -> MediaProgressSliderKt.readSliderValue((MutableIntState) target);
      case 11 -> PlayerGestureHostKt.requestGestureFocus((FocusRequester) target);
      case 10 -> FastSkipStateKt.invokeFastSkipCallback((PlayerFastSkipState) target);
      case 8 -> PlaybackSpeedControllerState.invokeSpeedControllerCallback((PlaybackSpeedControllerState) target);
      case 7 -> OnceOverlay.dismissSlot((OnceOverlay) target);
      case 6 -> BitmapFactoryDecoder.a((BitmapFactoryDecoder) target);
      case 15 -> AvifDecoder.decodeImage((AvifDecoder) target);
      case 20 -> HoneyFullscreenAdSession.invokeSessionCallback((HoneyFullscreenAdSession) target);
      case 13 -> StateMachineMviViewModel.invokeViewModelCallback((StateMachineMviViewModel) target);
    };
  }
}
