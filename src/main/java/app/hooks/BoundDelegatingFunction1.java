/*
 * Packs two captured values and a case number into one Function1 object, so a single class can
 * stand in for many different one-argument callbacks. The constructor fixes kind, model and extra.
 * Each invoke call then switches on kind, casts model, extra and the runtime argument to the
 * parameter types of the chosen static method, and returns whatever that method returns. The
 * fields are final and set only in the constructor, so one instance always routes to the same
 * target with the same captured values.
 */
package app.hooks;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument function carrying two captured values; {@link #kind}
 * selects the body that runs.
 */
public final class BoundDelegatingFunction1 implements Function1 {

    /** Selects which body {@link #invoke(Object)} runs. */
    public final int kind;
    /** First captured value. */
    public final Object model;
    /** Second captured value. */
    public final Object extra;

    /**
     * Nothing is validated here: any int is accepted for kind. A mismatch between kind and the
     * types of model or extra only shows up later, as a ClassCastException thrown from invoke.
     */
    public BoundDelegatingFunction1(int kind, Object model, Object extra) {
        this.kind = kind;
        this.model = model;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object arg0) {
        // Every case passes its arguments in the same order: model first, extra second, the
        // invocation argument last. For example, kind 9 calls SentryLogWriter.applyLogToScope with
        // model as the SentryLevel, extra as the String and arg0 as the Scope. A null in any slot
        // passes through the reference casts unchanged, so null handling is left to the target.
        switch (kind) {
            case 0: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.seekToCoordinatedPlayback((com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel) model, (com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest) extra, (com.yy.myuko.shared.presentation.screen.episode.EpisodeState) arg0);
            case 1: return com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel.seekToContinueWatching((com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel) model, (com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingSeekRequest) extra, (com.yy.myuko.shared.presentation.screen.episode.EpisodeState) arg0);
            // Kinds 2, 5 and 18 share one shape. Model is a KoinAutoConfigurationScope, extra is a
            // properties object, and arg0 is the Koin Module supplied at invocation.
            case 2: return com.yy.myuko.component.ktor.addressing.KtorAddressingAutoConfigurationKt.registerAddressingDefinitions((com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope) model, (com.yy.myuko.component.ktor.addressing.AddressingProperties) extra, (org.koin.core.module.Module) arg0);
            // Model must be an io.ktor.http.a_2 instance here; that cast is the only check made
            // before the call.
            case 3: return com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel.applyTransformToComment((io.ktor.http.a_2) model, (java.lang.String) extra, (com.yy.myuko.shared.presentation.screen.episode.comment.CommentState) arg0);
            // Here model holds a CommentMenuItem and extra holds a Function1, so the roles of the
            // two captured fields change from case to case rather than following their names.
            case 4: return com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt.bindMenuItemCards((com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem) model, (kotlin.jvm.functions.Function1) extra, (com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope) arg0);
            case 5: return com.yy.myuko.component.room.RoomAutoConfigurationKt.registerRoomDefinitions((com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope) model, (com.yy.myuko.component.room.RoomProperties) extra, (org.koin.core.module.Module) arg0);
            case 6: return com.yy.myuko.shared.presentation.screen.episode.component.PausePlaybackWhileVisibleKt.observePlaybackStateEffect((com.yy.myuko.shared.presentation.screen.episode.component.PlaybackPauseSession) model, (org.openani.mediamp.MediampPlayer) extra, (androidx.compose.runtime.DisposableEffectScope) arg0);
            case 7: return com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt.onSubscriptionFeedItemClick((com.yy.myuko.core.ui.foundation.widgets.toast.Toaster) model, (kotlin.jvm.functions.Function4) extra, (com.yy.myuko.shared.domain.notification.model.SubscriptionFeedItem) arg0);
            case 8: return com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt.subscriptionListContent((com.yy.myuko.shared.presentation.screen.subscription.SubscriptionUiState) model, (kotlin.jvm.functions.Function1) extra, (androidx.compose.foundation.lazy.LazyListScope) arg0);
            case 9: return com.yy.myuko.component.sentry.SentryLogWriter.applyLogToScope((io.sentry.kotlin.multiplatform.SentryLevel) model, (java.lang.String) extra, (io.sentry.kotlin.multiplatform.Scope) arg0);
            // Kinds 10 and 11 both bind the PlayHistoryRecordDao_Impl plus an entity, leaving only
            // the SQLiteConnection to be supplied per call. Kind 10 takes a tombstone entity and
            // kind 11 a record entity.
            case 10: return com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl.runUpsertDeleteTombstone((com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl) model, (com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity) extra, (androidx.sqlite.SQLiteConnection) arg0);
            case 11: return com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl.runUpsert((com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl) model, (com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity) extra, (androidx.sqlite.SQLiteConnection) arg0);
            // Kind 12 and the default case both take a Job in extra and a Throwable as arg0. A
            // null Throwable passes the cast and reaches the target.
            case 12: return com.yy.myuko.shared.presentation.screen.welfare.WelfareViewModel.onSignInCalendarJobCompleted((com.yy.myuko.shared.presentation.screen.welfare.WelfareViewModel) model, (kotlinx.coroutines.Job) extra, (java.lang.Throwable) arg0);
            // Kinds 13 to 17 call the single-letter static methods of PreviewAnimationClock and
            // pass arg0 on as a plain Object with no type check. Model and extra swap roles
            // between them: kind 14 takes the clock as model and a String as extra, while the
            // others take the clock as extra.
            case 13: return androidx.compose.ui.tooling.animation.PreviewAnimationClock.a((androidx.compose.ui.tooling.animation.search.InfiniteTransitionSearchInfo) model, (androidx.compose.ui.tooling.animation.PreviewAnimationClock) extra, (java.lang.Object) arg0);
            case 14: return androidx.compose.ui.tooling.animation.PreviewAnimationClock.b((androidx.compose.ui.tooling.animation.PreviewAnimationClock) model, (java.lang.String) extra, (java.lang.Object) arg0);
            case 15: return androidx.compose.ui.tooling.animation.PreviewAnimationClock.e((androidx.compose.ui.tooling.animation.search.AnimateXAsStateSearchInfo) model, (androidx.compose.ui.tooling.animation.PreviewAnimationClock) extra, (java.lang.Object) arg0);
            case 16: return androidx.compose.ui.tooling.animation.PreviewAnimationClock.c((androidx.compose.ui.tooling.animation.search.AnimatedContentSearchInfo) model, (androidx.compose.ui.tooling.animation.PreviewAnimationClock) extra, (java.lang.Object) arg0);
            case 17: return androidx.compose.ui.tooling.animation.PreviewAnimationClock.f((androidx.compose.ui.tooling.animation.search.TransitionSearchInfo) model, (androidx.compose.ui.tooling.animation.PreviewAnimationClock) extra, (java.lang.Object) arg0);
            case 18: return com.yy.myuko.component.telemetry.TelemetryAutoConfigurationKt.registerTelemetryDefinitions((com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope) model, (com.yy.myuko.component.telemetry.TelemetryProperties) extra, (org.koin.core.module.Module) arg0);
            case 19: return com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt.welfareHubListContent((com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubState) model, (kotlin.jvm.functions.Function1) extra, (androidx.compose.foundation.lazy.LazyListScope) arg0);
            // In kind 20 the callback is captured in model, while in kind 21 it is captured in
            // extra; in both, arg0 must be a String.
            case 20: return com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt.onWelfareActivityAction((kotlin.jvm.functions.Function1) model, (com.yy.myuko.shared.domain.welfare.model.WelfareActivity) extra, (java.lang.String) arg0);
            case 21: return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt.postCommentText((com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext) model, (kotlin.jvm.functions.Function1) extra, (java.lang.String) arg0);
            case 22: return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt.updateFastSkip((com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState) model, (androidx.compose.runtime.MutableState) extra, (java.lang.Boolean) arg0);
            // Both captured values are MutableIntState objects, so which one the target treats as
            // which depends only on the order given to the constructor.
            case 23: return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt.updateTipSize((androidx.compose.runtime.MutableIntState) model, (androidx.compose.runtime.MutableIntState) extra, (androidx.compose.ui.layout.LayoutCoordinates) arg0);
            case 24: return com.yy.myuko.shared.presentation.widget.GuessYouLikeListKt.guessYouLikeListContent((kotlin.jvm.functions.Function2) model, (androidx.compose.foundation.layout.BoxWithConstraintsScope) extra, (androidx.compose.foundation.lazy.LazyListScope) arg0);
            // Reached for every kind outside 0 to 24, negative values included. A mistyped kind is
            // therefore not rejected but lands here, and it fails with ClassCastException unless
            // model is a MonoTaskerKt$MonoTasker$1.
            default: return com.yy.myuko.core.system.util.MonoTaskerKt$MonoTasker$1.onJobCompletion((com.yy.myuko.core.system.util.MonoTaskerKt$MonoTasker$1) model, (kotlinx.coroutines.Job) extra, (java.lang.Throwable) arg0);
        }
    }
}
