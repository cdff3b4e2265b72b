/*
 * Turns one captured value and one call argument into a call to a chosen static helper, so a
 * single class can stand in for many different one-argument lambdas. The constructor fixes the
 * helper through caseIndex and stores the captured value in delegate. Both fields are final, so an
 * instance keeps one behaviour for its whole life. Each invoke casts delegate and the argument to
 * the types its branch needs, forwards them, and returns the helper's result unchanged. Callers
 * must pair each caseIndex with a delegate and argument of matching types, or the cast fails at
 * call time.
 */
package app.di.bindings;

import android.app.Activity;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.ContentTransform;
import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import coil3.disk.DiskLruCache;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.response.ApiCallValidatorKt;
import com.yy.myuko.api.response.ApiValidatorConfig;
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager;
import com.yy.myuko.core.ui.foundation.animate.MyukoMotionScheme;
import com.yy.myuko.core.ui.foundation.effect.ClearFocusOnImeHiddenEffectKt;
import com.yy.myuko.core.ui.foundation.effect.KeepScreenOnEffect_androidKt;
import com.yy.myuko.core.ui.foundation.overlay.OnceOverlay;
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel;
import com.yy.myuko.core.ui.navigation.NavOptions;
import com.yy.myuko.core.ui.navigation.NavigationCompose2xEngine;
import com.yy.myuko.core.ui.navigation.PopUpToTarget;
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerStateKt;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerStateKt$rememberAlwaysOnRequester$requester$1$1;
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer_androidKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalDraggableProgressBarKt;
import com.yy.myuko.shared.data.danmaku.DanmakuRepositoryImpl;
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig;
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.review.model.ReviewLikeResult;
import com.yy.myuko.shared.domain.review.model.ReviewSubmission;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackViewModel;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailViewModel;

import io.ktor.client.plugins.HttpCallValidatorConfig;

import java.io.IOException;
import java.util.Map;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatcherMatchResult$groups$1;

/**
 * Shared Function1 whose body is chosen by caseIndex; delegate is the captured value.
 */
public final class SwitchingFunction1 implements Function1 {
    /**
     * Selects the branch in invoke: values 0 through 28 have their own case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int caseIndex;
    /**
     * Passed to the helper as its first argument in every branch, so its runtime type must match
     * what the chosen branch casts it to.
     */
    public final Object delegate;

    /**
     * The captured value comes first and the index second. Nothing is checked here, so a wrong
     * pairing shows up only as a ClassCastException on the first invoke.
     */
    public SwitchingFunction1(Object obj, int i) {
        this.caseIndex = i;
        this.delegate = obj;
    }

    /**
     * The case labels are out of numeric order, which has no effect because a switch jumps
     * straight to the matching label. A wrong type for the delegate or the argument raises
     * ClassCastException before any helper runs.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 10:
                return ApiCallValidatorKt.configureCallValidator((ApiValidatorConfig) this.delegate, (HttpCallValidatorConfig) obj);
            case 11:
                // Cases 11 and 12 both feed the playback state machine with the roles reversed: in
                // case 11 the captured value is the Playing state and the argument is any
                // PlaybackState, while in case 12 the captured value is the PlaybackState and the
                // argument is the active episode state.
                return PlaybackStateMachine.keepPlayingState((PlaybackState.Playing) this.delegate, (PlaybackState) obj);
            case 12:
                return PlaybackStateMachineKt.synchronizeActiveState((PlaybackState) this.delegate, (EpisodeState.Active) obj);
            case 13:
                // Unboxing means a null argument throws NullPointerException, and a non-Integer
                // argument throws ClassCastException.
                int i = ((Integer) obj).intValue();
                return MatcherMatchResult$groups$1.b((MatcherMatchResult$groups$1) this.delegate, i);
            case 14:
                return OnceOverlay.createDisposeEffect((OnceOverlay) this.delegate, (DisposableEffectScope) obj);
            case 15:
                // The Boolean is unboxed before the call, so a null argument fails here rather
                // than inside applyVisibility.
                boolean visible = ((Boolean) obj).booleanValue();
                return PlayerControllerState.applyVisibility((PlayerControllerState) this.delegate, visible);
            case 16:
                return PlayerControllerStateKt.createAlwaysOnRequesterEffect((PlayerControllerStateKt$rememberAlwaysOnRequester$requester$1$1) this.delegate, (DisposableEffectScope) obj);
            case 17:
                return VideoPlayer_androidKt.createMyukoExoPlayerSurfaceEffect((MyukoExoPlayerMediampPlayer) this.delegate, (DisposableEffectScope) obj);
            case 18:
                return DiskLruCache.a((DiskLruCache) this.delegate, (IOException) obj);
            case 19:
                return PlayerGestureHostKt.handleFocusChanged((FocusRequester) this.delegate, (FocusState) obj);
            case 20:
                return SwipeSeekerState.Companion.inspectSwipeSeeker((SwipeSeekerState) this.delegate, (InspectorInfo) obj);
            case 21:
                return DescriptionSheetKt.sheetOffset((Animatable) this.delegate, (Density) obj);
            case 22:
                // The Float must be non-null for the same unboxing reason; its primitive value
                // then goes to onSliderValueChange, with the slider state as the captured value.
                float progressPx = ((Float) obj).floatValue();
                return MediaProgressSliderKt.onSliderValueChange((PlayerProgressSliderState) this.delegate, progressPx);
            case 23:
                return FeedbackScreenKt.selectFeedbackType((FeedbackViewModel) this.delegate, (FeedbackType) obj);
            case 24:
                // The argument is passed uncast, so any intent object reaches dispatchIntent, and
                // type checking is left to that method.
                return AbsMviViewModel.dispatchIntent((AbsMviViewModel) this.delegate, obj);
            case 25:
                return VerticalDraggableProgressBarKt.onBarSizeChanged((MutableFloatState) this.delegate, (IntSize) obj);
            case 26:
                return FeedbackDetailScreenKt.dispatchPageVisibility((FeedbackDetailViewModel) this.delegate, (Lifecycle.Event) obj);
            case 27:
                return FeedbackDetailScreenKt.buildConversationList((FeedbackDetailUiState) this.delegate, (LazyListScope) obj);
            case 28:
                return NavigationCompose2xEngine.configureNavOptions((NavOptions) this.delegate, (NavOptionsBuilder) obj);
            case 0:
                // Raw response bytes arrive as the argument and the encryption manager is
                // captured; the result is whatever decryptResponseBytes produces.
                return KtorApiAutoConfigurationKt.decryptResponseBytes((EncryptionSDKManager) this.delegate, (byte[]) obj);
            case 1:
                // Cases 1 and 2 both apply a captured mutation to the incoming config and return
                // the result. Case 1 requires the blocked-words mutation, and case 2 accepts any
                // DanmakuConfigMutation.
                Object applySetBlockedWords = DanmakuRepositoryImpl.applySetBlockedWords((DanmakuConfigMutation.SetBlockedWords) this.delegate, (DanmakuConfig) obj);
                return applySetBlockedWords;
            case 2:
                Object applyMutation = DanmakuRepositoryImpl.applyMutation((DanmakuConfigMutation) this.delegate, (DanmakuConfig) obj);
                return applyMutation;
            case 3:
                MyukoMotionScheme.Companion companion = (MyukoMotionScheme.Companion) null;
                return companion.applyTransform((ContentTransform) this.delegate, (AnimatedContentTransitionScope) obj);
            case 4:
                // Unboxed like case 15, so the argument must be a non-null Boolean.
                boolean isImeVisible = ((Boolean) obj).booleanValue();
                return ClearFocusOnImeHiddenEffectKt.clearFocusOnImeHidden((FocusManager) this.delegate, isImeVisible);
            case 5:
                // Cases 5, 14, 16 and 17 all take a DisposableEffectScope argument and differ only
                // in the value each one captured.
                return KeepScreenOnEffect_androidKt.createKeepScreenOnEffect((Activity) this.delegate, (DisposableEffectScope) obj);
            case 6:
                // Cases 6 and 7 both combine the current ReviewState with a captured result: a
                // submission in case 6 and a like result in case 7.
                return ReviewStateMachineSpec.applySubmittedReview((ReviewSubmission) this.delegate, (ReviewState) obj);
            case 7:
                return ReviewStateMachineSpec.applyLikeToState((ReviewLikeResult) this.delegate, (ReviewState) obj);
            case 8:
                return AbstractCollection.a((AbstractCollection) this.delegate, obj);
            case 9:
                return AbstractMap.a((AbstractMap) this.delegate, (Map.Entry) obj);
            default:
                // Reached for 29 and any other index outside 0 to 28, so an unexpected index runs
                // configurePopUpTo and fails on the cast unless delegate is a PopUpToTarget.
                return NavigationCompose2xEngine.configurePopUpTo((PopUpToTarget) this.delegate, (PopUpToBuilder) obj);
        }
    }
}
