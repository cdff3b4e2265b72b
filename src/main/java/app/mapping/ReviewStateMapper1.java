/*
 * Gathers many single-argument functions behind one Function1 class, selected only by kind. The
 * first tags configure infrastructure objects: a Ktor request builder, a kotlinx JSON builder and
 * two Koin modules. Most of the rest read or transform a ReviewState through the review state
 * machine spec, and the default maps a VideoReview. The class holds nothing but kind, and invoke
 * returns whatever the chosen function returns.
 */
package app.mapping;

import com.yy.myuko.api.interceptor.HandleResult;
import com.yy.myuko.shared.data.danmaku.local.DanmakuPreferencesSerializer;
import com.yy.myuko.shared.data.setting.di.SettingDataModuleKt;
import com.yy.myuko.shared.domain.profile.di.ProfileDomainModuleKt;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;

import io.ktor.client.request.HttpRequestBuilder;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class ReviewStateMapper1 implements Function1 {
    /**
     * Determines both the target and the type the argument must have: 0 expects an
     * HttpRequestBuilder, 1 a JsonBuilder, 2 and 3 a Koin Module, 4 through 28 a ReviewState, and
     * anything else a VideoReview.
     */
    public final int kind;

    public ReviewStateMapper1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return HandleResult.Retry.noOpModify((HttpRequestBuilder) arg);
            case 1:
                return DanmakuPreferencesSerializer.configureJson((JsonBuilder) arg);
            case 2:
                return SettingDataModuleKt.defineSettingModule((org.koin.core.module.Module) arg);
            case 3:
                return ProfileDomainModuleKt.defineProfileDomainModule((org.koin.core.module.Module) arg);
            case 4:
                // Cases 4 to 28 all take the whole ReviewState, so the tag alone decides which
                // projection of that state is produced. For example, kind 9 returns the load token
                // identity of the state passed in.
                return ReviewStateMachineSpec.isSubmitting((ReviewState) arg);
            case 5:
                return ReviewStateMachineSpec.hasDeletingReview((ReviewState) arg);
            case 6:
                return ReviewStateMachineSpec.hasLikingReview((ReviewState) arg);
            case 7:
                return ReviewStateMachineSpec.submitGenerationKey((ReviewState) arg);
            case 8:
                return ReviewStateMachineSpec.likingReviewKey((ReviewState) arg);
            case 9:
                return ReviewStateMachineSpec.loadTokenIdentity((ReviewState) arg);
            case 10:
                return ReviewStateMachineSpec.accountSessionGenerationKey((ReviewState) arg);
            case 11:
                return ReviewStateMachineSpec.deletingReviewKey((ReviewState) arg);
            case 12:
                return ReviewStateMachineSpec.loadTokenIdentityMore((ReviewState) arg);
            case 13:
                return ReviewStateMachineSpec.passThroughDeleteResult((ReviewState) arg);
            case 14:
                return ReviewStateMachineSpec.passThroughDeleteState((ReviewState) arg);
            case 15:
                return ReviewStateMachineSpec.resetDeleteState((ReviewState) arg);
            case 16:
                return ReviewStateMachineSpec.passThroughDraftResult((ReviewState) arg);
            case 17:
                return ReviewStateMachineSpec.passThroughDraftState((ReviewState) arg);
            case 18:
                return ReviewStateMachineSpec.resetDraftState((ReviewState) arg);
            case 19:
                return ReviewStateMachineSpec.clearLikeProgress((ReviewState) arg);
            case 20:
                return ReviewStateMachineSpec.passThroughLikeState((ReviewState) arg);
            case 21:
                return ReviewStateMachineSpec.passThroughLikeAction((ReviewState) arg);
            case 22:
                return ReviewStateMachineSpec.clearLikeProgressAlt((ReviewState) arg);
            case 23:
                return ReviewStateMachineSpec.passThroughSubmitReport((ReviewState) arg);
            case 24:
                return ReviewStateMachineSpec.passThroughReportRetry((ReviewState) arg);
            case 25:
                return ReviewStateMachineSpec.passThroughReportDone((ReviewState) arg);
            case 26:
                return ReviewStateMachineSpec.passThroughReportError((ReviewState) arg);
            case 27:
                return ReviewStateMachineSpec.passThroughReportFlow((ReviewState) arg);
            case 28:
                return ReviewStateMachineSpec.isVideoLoading((ReviewState) arg);
            // Kind 29 and every value outside 0 to 28 land here. The argument is cast to
            // VideoReview, not ReviewState, so using a ReviewState tag that is off by one throws
            // ClassCastException.
            default:
                return ReviewStateMachineSpec.authorIdOf((VideoReview) arg);
        }
    }
}
