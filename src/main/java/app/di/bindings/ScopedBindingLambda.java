/*
 * Supplies one Function1 class that stands in for many small single-argument callbacks across the
 * app. Each instance holds an index and two captured objects. invoke casts those objects and its
 * argument to the types the selected static helper needs, then returns that helper's result. The
 * targets include Koin module setup, Compose disposable effects and list builders, DAO upserts
 * over an androidx SQLiteConnection, state updates, and ad, player and coroutine handler
 * callbacks. All three fields are final, so an instance dispatches to the same target on every
 * call.
 */
package app.di.bindings;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.unit.IntSize;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.secure.ApiProperties;
import com.yy.myuko.application.crash.CrashReportExtender;
import com.yy.myuko.business.base.error.GenericError;
import com.yy.myuko.component.koin.KoinBootContext;
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope;
import com.yy.myuko.core.system.window.PlatformWindow;
import com.yy.myuko.core.system.window.PlatformWindow_androidKt;
import com.yy.myuko.core.ui.foundation.effect.OnLifecycleEventKt;
import com.yy.myuko.core.ui.foundation.layout.ProvideAppWindowSize_androidKt;
import com.yy.myuko.core.ui.foundation.widgets.ModalDialogSheetKt;
import com.yy.myuko.core.ui.foundation.widgets.SheetSide;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPlatformWindow_androidKt;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdClient;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingRewardRequest;
import com.yy.myuko.feature.ad.facade.AdClientLifecycle;
import com.yy.myuko.feature.ad.facade.FullscreenAdSession;
import com.yy.myuko.feature.videoplayer.orchestrator.DefaultPlayerOrchestrator;
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer_androidKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao_Impl;
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotEntity;
import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;
import com.yy.myuko.shared.data.home.model.HomeFeedEntity;
import com.yy.myuko.shared.data.home.model.HomeVideoModulesSnapshotEntity;
import com.yy.myuko.shared.domain.crash.model.UncaughtCrash;
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordsMutation;
import com.yy.myuko.shared.domain.feedback.model.FeedbackReplyListResult;
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem;
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.ad.AdSdkRenderHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope;
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatus_androidKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailViewModel;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListUiState;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState;
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentStateMachine;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel;

import dispatch.DelegatingRunnable;

import io.ktor.http.HeaderValueParam;
import io.ktor.http.auth.HeaderValueEncoding;
import io.ktor.http.auth.HttpAuthHeader;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.android.HandlerContext;

import org.koin.core.module.Module;
import org.openani.mediamp.MediampPlayer;

// Shared lambda body for many captured-pair lambdas; index selects the target.
public final class ScopedBindingLambda implements Function1 {
    /**
     * Values 0 to 28 pick an explicit case; anything else, such as 29 or -1, falls through to the
     * continue-watching helper after the switch.
     */
    public final int index;
    /**
     * Typed as Object because each index needs a different type. The cast inside invoke is the
     * only check, so a wrongly typed pair surfaces as ClassCastException on the first invoke, not
     * at construction.
     */
    public final Object primary;
    /**
     * For most cases this is passed as the helper's second parameter, but index 21 reverses the
     * order.
     */
    public final Object secondary;

    public ScopedBindingLambda(int index, Object primary, Object secondary) {
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object p1) {
        // Every case returns directly, so no branch falls into the next. Null captured values or
        // arguments pass their casts and reach the helper as null.
        switch (this.index) {
            case 0: {
                // The auto-configuration scope and ApiProperties are captured, and the Koin Module
                // is supplied as the argument.
                return KtorApiAutoConfigurationKt.defineCoreBeans((KoinAutoConfigurationScope)this.primary, (ApiProperties)this.secondary, (Module)p1);
            }
            case 1: {
                // Cases 1, 3, 4, 11, 12, 17 and 21 all take a DisposableEffectScope argument, so
                // these instances act as Compose effect bodies whose captured pair is fixed when
                // the instance is created.
                return PlatformWindow_androidKt.platformWindowEffect((PlatformWindow)this.primary, (Context)this.secondary, (DisposableEffectScope)p1);
            }
            case 2: {
                // The captured pair and the argument are handed on in primary, secondary, argument
                // order.
                return HttpAuthHeader.Parameterized.a((HttpAuthHeader.Parameterized)this.primary, (HeaderValueEncoding)this.secondary, (HeaderValueParam)p1);
            }
            case 3: {
                return PlayerSystemStatus_androidKt.batteryReceiverEffect((Context)this.primary, (MutableState)this.secondary, (DisposableEffectScope)p1);
            }
            case 4: {
                return OnLifecycleEventKt.lifecycleObserverEffect((State)this.primary, (State)this.secondary, (DisposableEffectScope)p1);
            }
            case 5: {
                // Cases 5, 26 and 27 take an SQLiteConnection argument, with the DAO instance as
                // primary and the entity as secondary.
                return DanmakuSnapshotDao_Impl.upsertEntityStatement((DanmakuSnapshotDao_Impl)this.primary, (DanmakuSnapshotEntity)this.secondary, (SQLiteConnection)p1);
            }
            case 6: {
                // Cases 6, 7 and 22 capture an item or state plus a Function1 callback, and
                // receive the building scope, either PanelCardItemsScope or LazyListScope, as the
                // argument.
                return ReviewPageKt.invokeReviewMenuCards((VideoReview)this.primary, (Function1)this.secondary, (PanelCardItemsScope)p1);
            }
            case 7: {
                return ReviewPageKt.buildReviewList((ReviewState)this.primary, (Function1)this.secondary, (LazyListScope)p1);
            }
            case 8: {
                // Cases 8, 10, 19 and 28 take a state value as the argument, while the captured
                // pair supplies the helper's other inputs; the helper's return value is passed
                // back unchanged.
                return ReviewStateMachineSpec.removeOwnReviewAndApply((ReviewSummaryUpdate)this.primary, (String)this.secondary, (ReviewState)p1);
            }
            case 9: {
                // The argument must be a boxed Long. Passing 5 instead of 5L supplies an Integer,
                // which fails the cast.
                return DefaultPlayerOrchestrator.updateSavedPosition((DefaultPlayerOrchestrator)this.primary, (String)this.secondary, (Long)p1);
            }
            case 10: {
                return DanmakuStateMachine.applyBlockedWordsMutation((DanmakuStateMachine)this.primary, (DanmakuBlockedWordsMutation)this.secondary, (DanmakuState)p1);
            }
            case 11: {
                return ProvideAppWindowSize_androidKt.windowSizeListenerEffect((ComponentActivity)this.primary, (MutableState)this.secondary, (DisposableEffectScope)p1);
            }
            case 12: {
                return VideoPlayer_androidKt.disposeVideoPlayerEffect((MediampPlayer)this.primary, (State)this.secondary, (DisposableEffectScope)p1);
            }
            case 13: {
                // The argument must be a boxed Float. A value of 12.5f works, while a Double of
                // 12.5 fails the cast.
                return SwipeSeekerState.Companion.onSeekDelta((SwipeSeekerState)this.primary, (Function1)this.secondary, (Float)p1);
            }
            case 14: {
                // Cases 14 and 23 expect an Integer argument, so a Long such as 3L fails the cast.
                return EpisodeContentKt.scrollPagerTo((CoroutineScope)this.primary, (PagerState)this.secondary, (Integer)p1);
            }
            case 15: {
                // Cases 15 and 25 take a Throwable argument; a null argument passes the cast
                // unchanged.
                return HandlerContext.c((HandlerContext)this.primary, (DelegatingRunnable)this.secondary, (Throwable)p1);
            }
            case 16: {
                // The argument is the DrawScope, so this instance works as a draw callback, with
                // the Function0 and colors fixed at creation.
                return MediaProgressSliderKt.drawProgressTrack((Function0)this.primary, (MediaProgressSliderColors)this.secondary, (DrawScope)p1);
            }
            case 17: {
                return AdSdkRenderHostKt.createSessionDisposableEffect((CoroutineScope)this.primary, (FullscreenAdSession)this.secondary, (DisposableEffectScope)p1);
            }
            case 18: {
                // IntSize arrives here in its boxed form, because invoke takes an Object.
                return ModalDialogSheetKt.onSheetSizeChanged((SheetSide)this.primary, (MutableState)this.secondary, (IntSize)p1);
            }
            case 19: {
                return FeedbackDetailViewModel.applyReplyList((List)this.primary, (FeedbackReplyListResult)this.secondary, (FeedbackDetailUiState)p1);
            }
            case 20: {
                return CrashReportExtender.onUncaughtCrash((CrashReportExtender)this.primary, (KoinBootContext)this.secondary, (UncaughtCrash)p1);
            }
            case 21: {
                // Index 21 reads secondary as the View and primary as the Function0, the opposite
                // of the helper's parameter order. Code that builds an instance for this index
                // must therefore pass the Function0 first.
                return ToastPlatformWindow_androidKt.createWindowEffectDisposable((View)this.secondary, (Function0)this.primary, (DisposableEffectScope)p1);
            }
            case 22: {
                return FeedbackListScreenKt.buildFeedbackList((FeedbackListUiState)this.primary, (Function1)this.secondary, (LazyListScope)p1);
            }
            case 23: {
                return AllFilmScreenKt.selectPrimaryChannel((State)this.primary, (AllFilmViewModel)this.secondary, (Integer)p1);
            }
            case 24: {
                // The argument is a Boolean; null passes the cast and reaches the helper as null.
                return AdvertisingAdClient.onRewardResult((AdvertisingAdClient)this.primary, (AdvertisingRewardRequest)this.secondary, (Boolean)p1);
            }
            case 25: {
                // Here the CompletableDeferred is primary and the lifecycle object secondary, the
                // reverse of the object-first order used in case 24.
                return AdClientLifecycle.onDeferredCompletion((CompletableDeferred)this.primary, (AdClientLifecycle)this.secondary, (Throwable)p1);
            }
            case 26: {
                return HomeCacheDao_Impl.upsertHomeFeed((HomeCacheDao_Impl)this.primary, (HomeFeedEntity)this.secondary, (SQLiteConnection)p1);
            }
            case 27: {
                return HomeCacheDao_Impl.upsertVideoModulesSnapshot((HomeCacheDao_Impl)this.primary, (HomeVideoModulesSnapshotEntity)this.secondary, (SQLiteConnection)p1);
            }
            case 28: {
                return CategoryContentStateMachine.toLoadedOrError((CategoryContentUiModel)this.primary, (GenericError)this.secondary, (CategoryContentState)p1);
            }
        }
        // Reached by every index outside 0 to 28. The Function3 callback and HomeViewModel are
        // captured, and the argument must be a ContinueWatchingItem.
        return HomePageKt.onContinueWatchingPlay((Function3)this.primary, (HomeViewModel)this.secondary, (ContinueWatchingItem)p1);
    }
}
