/*
 * Serves as one shared Function3 implementation for many composable slot bodies and two
 * ad-preloading calls, with lambdaId choosing the target. Ids 0 to 27 receive a layout scope, a
 * slider state or a lazy item scope first, a Composer second and an Integer third. They forward
 * these unchanged to the matching ComposableSingletons function. Id 28 and higher instead take an
 * ad request or null, an Activity and a Boolean. An instance holds nothing but its id, so equal
 * ids behave identically.
 */
package app.player.compose;

import android.app.Activity;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.advertising.preload.AdPreloaders_androidKt;
import com.yy.myuko.feature.advertising.types.reward.RewardAdRequest;
import com.yy.myuko.feature.videoplayer.ui.progress.ComposableSingletons$PlayerControllerBarKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.ComposableSingletons$VerticalTopBarKt;
import com.yy.myuko.feature.videoplayer.ui.vertical.ComposableSingletons$VerticalVideoScaffoldKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.ComposableSingletons$FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.ComposableSingletons$FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.history.ComposableSingletons$HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.interaction.ComposableSingletons$InteractionScreenKt;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletonsLambda implements Function3 {
    // Selects which lambda body invoke runs
    public final int lambdaId;

    public ComposableSingletonsLambda(int i) {
        this.lambdaId = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument is only cast to Integer, never unboxed here, so a null is handed to
        // the target as is.
        switch (this.lambdaId) {
            case 0:
                // Ids 0 to 6 belong to the player controller bar. Every one of them takes a
                // RowScope except id 3, which takes a SliderState.
                return ComposableSingletons$PlayerControllerBarKt.placeholderRowContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                return ComposableSingletons$PlayerControllerBarKt.sourceLabelContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 2:
                return ComposableSingletons$PlayerControllerBarKt.emptyTrailingContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return ComposableSingletons$PlayerControllerBarKt.emptySliderContent((SliderState) obj, (Composer) obj2, (Integer) obj3);
            case 4:
                return ComposableSingletons$PlayerControllerBarKt.introOutroLabelContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 5:
                return ComposableSingletons$PlayerControllerBarKt.episodesLabelContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 6:
                return ComposableSingletons$PlayerControllerBarKt.trailingRowContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 7:
                // Id 7 is the only vertical top bar entry. Ids 8 to 14 go to the vertical video
                // scaffold, each using the BoxScope or ColumnScope receiver its target declares.
                return ComposableSingletons$VerticalTopBarKt.topBarActions((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 8:
                return ComposableSingletons$VerticalVideoScaffoldKt.backgroundBoxContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 9:
                return ComposableSingletons$VerticalVideoScaffoldKt.foregroundBoxContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 10:
                return ComposableSingletons$VerticalVideoScaffoldKt.headerColumnContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 11:
                return ComposableSingletons$VerticalVideoScaffoldKt.bodyColumnContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                return ComposableSingletons$VerticalVideoScaffoldKt.footerColumnContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return ComposableSingletons$VerticalVideoScaffoldKt.topOverlayBoxContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 14:
                return ComposableSingletons$VerticalVideoScaffoldKt.bottomOverlayBoxContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 15:
                // Ids 15 to 19 serve the feedback detail screen. Only id 15 takes a LazyItemScope,
                // and the rest take a ColumnScope.
                return ComposableSingletons$FeedbackDetailScreenKt.lazyItemContent((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 16:
                return ComposableSingletons$FeedbackDetailScreenKt.headerContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 17:
                return ComposableSingletons$FeedbackDetailScreenKt.emptyContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 18:
                return ComposableSingletons$FeedbackDetailScreenKt.errorContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 19:
                return ComposableSingletons$FeedbackDetailScreenKt.loadingContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 20:
                // Ids 20 to 22 and 23 to 25 repeat the same list-item, empty and error trio for
                // the feedback list and history screens.
                return ComposableSingletons$FeedbackListScreenKt.lazyItemContent((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 21:
                return ComposableSingletons$FeedbackListScreenKt.emptyContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 22:
                return ComposableSingletons$FeedbackListScreenKt.errorContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 23:
                return ComposableSingletons$HistoryScreenKt.lazyItemContent((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 24:
                return ComposableSingletons$HistoryScreenKt.emptyContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 25:
                return ComposableSingletons$HistoryScreenKt.errorContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 26:
                // Ids 26 and 27 are the interaction screen's two RowScope slots.
                return ComposableSingletons$InteractionScreenKt.primaryRowContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 27:
                return ComposableSingletons$InteractionScreenKt.secondaryRowContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 28:
                // Id 28 breaks the Composer pattern. The arguments are a RewardAdRequest, an
                // Activity and a Boolean, passed straight to preloadRewardAd.
                return AdPreloaders_androidKt.preloadRewardAd((RewardAdRequest) obj, (Activity) obj2, (Boolean) obj3);
            default:
                // This lambda takes no request, so its first argument must be null
                if (obj != null) {
                    // A non-null first argument raises ClassCastException, the same exception a
                    // mismatched cast raises in every other case.
                    throw new ClassCastException();
                }
                // Every id from 29 upward ends here, forwarding only the Activity and the Boolean.
                return AdPreloaders_androidKt.preloadInterstitialAd((Activity) obj2, (Boolean) obj3);
        }
    }
}
