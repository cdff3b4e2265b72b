/*
 * Folds many three-argument callbacks into one class. Each instance captures a target and a
 * selector once, at construction, and never changes them. Every call to invoke switches on the
 * selector, casts the three incoming arguments to the types the chosen function expects, and
 * forwards them with the target in front. Most branches are Compose content lambdas that receive a
 * layout or lazy-list receiver scope, the Composer and a boxed int. The rest reach coroutine
 * channel and mutex helpers, a navigation route-building step and a Ktor retry predicate.
 */
package app.callbacks;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.component.ktor.KtorAutoConfigurationKt;
import com.yy.myuko.component.ktor.KtorProperties;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode;
import com.yy.myuko.feature.dynamiclayout.support.BindsValue;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedGroup;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.cast.CastState;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeUi;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentListContentKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentKt;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTableKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordUiState;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashScreenKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashState;
import com.yy.myuko.shared.presentation.screen.splash.SplashViewModel;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubState;

import io.ktor.client.plugins.HttpRetryShouldRetryContext;
import io.ktor.client.request.HttpRequest;
import io.ktor.client.statement.HttpResponse;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/**
 * Three-argument callback that forwards to the function chosen by {@code selector},
 * passing {@code target} as the first argument.
 */
public final class LambdaDispatcher implements Function3 {
    /**
     * Picks the branch in invoke. The values 0 to 24 each have their own case, and every other
     * value, negative or above 24, falls to the default branch. The value is not checked against
     * the target here, so a mismatch shows up only as a ClassCastException on the first call to
     * invoke.
     */
    public final int selector;
    /**
     * Captured first argument for the chosen function. Its runtime type must match the branch that
     * the selector picks, because the cast happens only when invoke runs.
     */
    public final Object target;

    /**
     * The parameters come in the order target, then selector, which is the reverse of the field
     * order, so callers must pass the branch number second. No validation takes place, so any int
     * and any object, including null, are accepted.
     */
    public LambdaDispatcher(Object target, int i) {
        this.selector = i;
        this.target = target;
    }

    /**
     * Returns whatever the forwarded function returns, unchanged, and adds no handling of its own
     * around the call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // For example, selector 3 with a FavoriteListState target casts obj to LazyItemScope, obj2
        // to Composer and obj3 to Integer, then calls renderCountHeaderItem.
        switch (this.selector) {
            case 0:
                // In every composable branch the third argument is unboxed through intValue. A
                // null obj3 therefore throws NullPointerException, and an obj3 of any other type
                // throws ClassCastException before the callee runs.
                return ReviewPageKt.reviewCardContent((VideoReview) this.target, (FlowRowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ReviewPageKt.reviewEditorField((ReviewState) this.target, (Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return DescriptionSheetKt.videoDetailItem((VideoDetailUiModel) this.target, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return FavoriteListScreenKt.renderCountHeaderItem((FavoriteListState) this.target, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return FavoriteListScreenKt.renderFavoriteItemContent((FavoriteItem) this.target, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                // Only the SelectInstance is cast here. obj2 and obj3 pass through as plain
                // objects, so the callee receives whatever types the caller supplied, and the same
                // holds for case 7.
                return BufferedChannel.b((BufferedChannel) this.target, (SelectInstance) obj, obj2, obj3);
            case 6:
                return MediaProgressSliderKt.progressSliderContent((MediaProgressSliderColors) this.target, (BoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return MutexImpl.c((MutexImpl) this.target, (SelectInstance) obj, obj2, obj3);
            case 8:
                // Unlike the composable branches, the arguments here are read as a Throwable, a
                // Unit and a CoroutineContext, in that order.
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) this.target, (Throwable) obj, (Unit) obj2, (CoroutineContext) obj3);
            case 9:
                return HistoryScreenKt.addHistoryItemContent((PlayHistory) this.target, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 10:
                return HomeContentKt.componentNodeItem((ComponentNode) this.target, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 11:
                // Here the Integer comes first and is unboxed, followed by a String and a NavType.
                // A null or non-Integer obj therefore fails at this cast.
                return RouteSerializerKt.d((RouteBuilder) this.target, ((Integer) obj).intValue(), (String) obj2, (NavType) obj3);
            case 12:
                return MemberBenefitTableKt.membershipLevelCell((MembershipLevel) this.target, (BoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 13:
                return CastScreenKt.renderTitleContent((CastState) this.target, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 14:
                return ResetPassWordKt.renderPasswordRequirement((ResetPasswordUiState) this.target, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 15:
                return CachingEpisodeDetailScreenKt.renderRowContent((CachingEpisodeUi) this.target, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 16:
                return DownloadSelectScreenKt.downloadSelectRowContent((DownloadSelectState) this.target, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 17:
                // This branch involves no Composer. All three arguments are Ktor retry types, and
                // the captured retry settings are passed in front of them, so the result comes
                // from shouldRetryResponse for the given request and response.
                return KtorAutoConfigurationKt.shouldRetryResponse((KtorProperties.RetryConfig) this.target, (HttpRetryShouldRetryContext) obj, (HttpRequest) obj2, (HttpResponse) obj3);
            case 18:
                return SkinStoreScreenKt.addCurrentSkinItem((SkinsConfig) this.target, (LazyGridItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 19:
                // Cases 19 and 20 both call into the splash screen but expect different targets
                // and scopes. A SplashViewModel pairs with AnimatedVisibilityScope and a
                // SplashState pairs with BindsValue, so swapping the selectors fails at the cast.
                return SplashScreenKt.splashAnimatedContent((SplashViewModel) this.target, (AnimatedVisibilityScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 20:
                return SplashScreenKt.splashBoundContent((SplashState) this.target, (BindsValue) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 21:
                return CommentItemCardKt.CommentMenuItemRowContent((CommentMenuItem) this.target, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 22:
                // The captured target is itself a ComposableLambda. It is handed on together with
                // the BoxScope, so this dispatcher wraps another composable body.
                return CommentListContentKt.loadLayoutContent((ComposableLambda) this.target, (BoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 23:
                // The target is a Modifier rather than model data, so this branch forwards the
                // captured layout modifier into emptyCommentItem.
                return CommentListContentKt.emptyCommentItem((Modifier) this.target, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 24:
                return SubscriptionScreenKt.subscriptionFeedGroupItem((SubscriptionFeedGroup) this.target, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Catches every selector not listed above, so an unknown value never throws here on
            // its own. Selector 25 or -1 both render welfareHubItem, which works only when the
            // target is a WelfareHubState.
            default:
                return WelfareHubScreenKt.welfareHubItem((WelfareHubState) this.target, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
