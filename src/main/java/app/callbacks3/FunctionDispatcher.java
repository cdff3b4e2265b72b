/*
 * Routes a single argument to one of thirty functions chosen by the index given at construction;
 * the class holds only that index, so one class can stand in for many lambdas that capture
 * nothing. The targets span episode widgets, favorites, an API signing plugin,
 * dependency-injection module setup and a watch-duration use case. Invoke casts the argument to
 * the type the target takes and returns the target's result unchanged.
 */
package app.callbacks3;

import com.yy.myuko.api.secure.sign.ApiSignRetryPluginConfig;
import com.yy.myuko.api.secure.sign.ApiSignRetryPluginKt;
import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.core.ui.foundation.state.SaverStateManager;
import com.yy.myuko.shared.data.engagement.di.EngagementDataModuleKt;
import com.yy.myuko.shared.data.welfare.di.WelfareDataModuleKt;
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem;
import com.yy.myuko.shared.domain.welfare.usecase.ReportWatchDurationUseCase;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeRecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeSelectorKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VideoDetailPageKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import io.ktor.client.plugins.api.ClientPluginBuilder;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class FunctionDispatcher implements Function1 {
    /**
     * Valid selectors are 0 to 28; any other value, including negatives, reaches the
     * favoriteItemKey fallback at the end.
     */
    public final int index;

    public FunctionDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object object) {
        // Each case casts before calling, so a caller that passes the wrong argument type for its
        // index gets ClassCastException rather than a silent mismatch.
        switch (this.index) {
            case 0: {
                return EpisodeContentKt.ignoreSendConfig((DanmakuSendConfig)object);
            }
            case 1: {
                return EpisodeContentKt.ignoreCommentItem((Comment)object);
            }
            case 2: {
                return EpisodeContentKt.ignoreComment((Comment)object);
            }
            case 3: {
                return EpisodeContentKt.ignoreCommentDetail((Comment)object);
            }
            case 4: {
                return EpisodeContentKt.ignoreCommentSelect((Comment)object);
            }
            case 5: {
                return EpisodeContentKt.ignoreCommentAction((Comment)object);
            }
            case 6: {
                return EpisodeContentKt.ignoreReviewAction((ReviewAction)object);
            }
            case 7: {
                return EpisodeContentKt.identityFilm((FilmUiModel)object);
            }
            case 8: {
                return EpisodeContentKt.identityIndex((Integer)object);
            }
            case 9: {
                // Argument types repeat across cases: String in 9, 11, 15 and 17, Boolean in 12,
                // 19, 20 and 21, and Integer in 8, 14 and 27. The index, not the argument, decides
                // which function runs.
                return EpisodeContentKt.ignoreText((String)object);
            }
            case 10: {
                return EpisodeContentKt.ignoreEpisode((EpisodeUiItem)object);
            }
            case 11: {
                return EpisodeContentKt.ignoreString((String)object);
            }
            case 12: {
                return EpisodeContentKt.onIdleToggle((Boolean)object);
            }
            case 13: {
                return EpisodeContentKt.secondaryPageBackground((SkinsConfig)object);
            }
            case 14: {
                return EpisodeRecommendationsSectionKt.unitIndexLambda((Integer)object);
            }
            case 15: {
                return EpisodeSelectorKt.discardString((String)object);
            }
            case 16: {
                return EpisodeSelectorKt.episodeKey((EpisodeUiItem)object);
            }
            case 17: {
                return MovablePlayerWrapperKt.noOpString((String)object);
            }
            case 18: {
                return MovablePlayerWrapperKt.onEpisodeAction((EpisodeAction)object);
            }
            case 19: {
                return MovablePlayerWrapperKt.noOpBooleanChange((Boolean)object);
            }
            case 20: {
                return MovablePlayerWrapperKt.noOpBoolean((Boolean)object);
            }
            case 21: {
                return VideoDetailPageKt.ignoreFlag((Boolean)object);
            }
            case 22: {
                // Cases 22 and 23 receive a kotlinx.serialization JsonBuilder and a Ktor
                // ClientPluginBuilder, so they act as configuration blocks applied to a builder
                // that the caller owns.
                return ApiSignRetryPluginConfig.configureJson((JsonBuilder)object);
            }
            case 23: {
                return ApiSignRetryPluginKt.configurePlugin((ClientPluginBuilder)object);
            }
            case 24: {
                return ((SaverStateManager.Companion)null).restoreFromList((List)object);
            }
            case 25: {
                // Cases 25 and 26 take a Koin Module, so these functions can serve as module
                // definition blocks.
                return EngagementDataModuleKt.configureEngagementModule((org.koin.core.module.Module)object);
            }
            case 26: {
                return WelfareDataModuleKt.configureModule((org.koin.core.module.Module)object);
            }
            case 27: {
                return ReportWatchDurationUseCase.ignoreDurationValue((Integer)object);
            }
            case 28: {
                return FavoriteListScreenKt.ignoreVideoClick((FavoriteItem)object);
            }
        }
        // The fallback also casts to FavoriteItem, so an out-of-range index given any other
        // argument type throws.
        return FavoriteListScreenKt.favoriteItemKey((FavoriteItem)object);
    }
}
