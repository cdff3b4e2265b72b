/*
 * Routes a Composer call to one of twenty-three composable functions that take no extra data,
 * chosen by an integer tag fixed at construction. Every target takes the same three values: the
 * stored changed int, the Composer passed to invoke, and the second invoke argument unboxed to an
 * int. That lets one class serve all of them, and each result is returned unchanged.
 */
package app.composables;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.effect.ClearFocusOnImeHiddenEffectKt;
import com.yy.myuko.core.ui.foundation.effect.DarkStatusBarAppearance_androidKt;
import com.yy.myuko.core.ui.foundation.effect.KeepScreenOnEffect_androidKt;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.device.LoginDevicePrimaryChangeConfirmDialogKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.VideoModulesListKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.component.SignInDialogKt;

import kotlin.jvm.functions.Function2;

import org.jetbrains.compose.resources.AndroidContextProviderKt;

public final class ComposableDispatcher implements Function2 {
    /**
     * Selects the target in invoke. Values 0 through 21 each map to their own case, and anything
     * else, including negatives, reaches the sign-in header default.
     */
    public final int kind;
    /**
     * Passed through untouched as the first argument of whichever target is chosen; this class
     * never reads or changes its bits.
     */
    public final int changed;

    /**
     * Takes changed before kind, the reverse of the field order. For example, new
     * ComposableDispatcher(0, 2) selects the keep-screen-on effect with a changed value of 0.
     */
    public ComposableDispatcher(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // The cast above throws ClassCastException for anything that is not a Composer, and
        // unboxing throws NullPointerException if the second argument is null, both before any
        // target runs.
        int force = (Integer) forceArg;
        // Each case is a direct forward with identical arguments, so renumbering existing cases
        // would redirect every caller that stores the old numbers.
        switch (kind) {
            case 0:
                return ClearFocusOnImeHiddenEffectKt.recomposeClearFocusOnImeHiddenEffect(this.changed, composer, force);
            case 1:
                return DarkStatusBarAppearance_androidKt.recomposeDarkStatusBarAppearance(this.changed, composer, force);
            case 2:
                return KeepScreenOnEffect_androidKt.recomposeKeepScreenOnEffect(this.changed, composer, force);
            case 3:
                return ReviewPageKt.emptyReviewIllustration(this.changed, composer, force);
            case 4:
                return MyukoAppContentKt.callMyukoAppContent(this.changed, composer, force);
            case 5:
                return FeedbackDetailScreenKt.updateOfficialAvatar(this.changed, composer, force);
            case 6:
                return AdFreeIncentiveDialogKt.recomposeAdFreeIncentiveDialog(this.changed, composer, force);
            case 7:
                return AdFreeIncentiveDialogKt.recomposeAdFreeIncentiveDialogContent(this.changed, composer, force);
            case 8:
                return HistoryScreenKt.loadMoreFooter(this.changed, composer, force);
            case 9:
                return SearchRowKt.recomposeSearchRow(this.changed, composer, force);
            case 10:
                return AuthScreenKt.recomposeAuthBackgroundIcon(this.changed, composer, force);
            case 11:
                return HomeScaffoldKt.renderCategoryLoading(this.changed, composer, force);
            case 12:
                return VideoModulesListKt.recomposeVideoModulesList(this.changed, composer, force);
            case 13:
                return MePageKt.forwardMeBackground(this.changed, composer, force);
            case 14:
                return AndroidContextProviderKt.a(this.changed, composer, force);
            case 15:
                return CastScreenKt.renderCastGuideCard(this.changed, composer, force);
            case 16:
                return CastScreenKt.renderCastGuideDivider(this.changed, composer, force);
            case 17:
                return LoginDevicePrimaryChangeConfirmDialogKt.renderConfirmTitle(this.changed, composer, force);
            case 18:
                return SkinStoreScreenKt.recomposeSkinFreeTag(this.changed, composer, force);
            case 19:
                return SplashMediaKt.composeBackgroundIcon(this.changed, composer, force);
            case 20:
                return SubscriptionScreenKt.recomposeSubscriptionScreen(this.changed, composer, force);
            case 21:
                return WelfareContentKt.taskCenterHeader(this.changed, composer, force);
            // Catches kind 22 and every value not listed above, so an unexpected tag still
            // composes the sign-in header rather than failing.
            default:
                return SignInDialogKt.signInHeaderScope(this.changed, composer, force);
        }
    }
}
