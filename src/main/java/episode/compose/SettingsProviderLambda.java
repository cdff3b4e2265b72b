/*
 * Supplies default values for many parts of the app through one no-argument function type, with
 * the factory chosen by a selector fixed in the constructor. Results include Compose state holders
 * for the settings panel, the pause helper and the center overlay; empty actions for the
 * subscription and welfare screens; the initial subscription state; default Sentry and ad
 * configuration; and serializers for comment data. Callers receive an untyped Object and must know
 * which type their selector produces.
 */
package episode.compose;

import com.yy.myuko.component.sentry.SentryProperties;
import com.yy.myuko.component.sentry.SentryPropertiesDslKt;
import com.yy.myuko.feature.honeyad.sdk.runtime.AbstractHoneyAdKt;
import com.yy.myuko.shared.data.comment.model.CommentApiItem;
import com.yy.myuko.shared.data.comment.model.CommentListApiData;
import com.yy.myuko.shared.data.comment.model.CommentRepliesApiData;
import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.component.PausePlaybackWhileVisibleKt;
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt;
import com.yy.myuko.shared.presentation.screen.subscription.ComposableSingletons$SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionViewModel;
import com.yy.myuko.shared.presentation.screen.welfare.ComposableSingletons$WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreenKt;

import kotlin.jvm.functions.Function0;

public final class SettingsProviderLambda implements Function0 {
    /**
     * Values 0 to 28 each pick their own factory, and every other value, including negatives,
     * returns emptySignInAction. A wrong index does not throw here; the mismatch only shows up
     * where the caller casts the result.
     */
    public final int selector;

    public SettingsProviderLambda(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            // Cases 0 to 3 create the settings panel's states for visibility, sleep timer,
            // remaining time and custom timer.
            case 0:
                return MoreSettingsPanelHostKt.createPanelVisibleState();
            case 1:
                return MoreSettingsPanelHostKt.createSleepTimerState();
            case 2:
                return MoreSettingsPanelHostKt.createRemainingTimeState();
            case 3:
                return MoreSettingsPanelHostKt.createCustomTimerState();
            // Case 4 is the only entry for the pause-while-visible helper.
            case 4:
                return PausePlaybackWhileVisibleKt.createWasPlayingState();
            // Cases 5 to 11 create the center overlay's seek, volume, brightness, speed and lock
            // indicator states, then its gesture and visibility states.
            case 5:
                return PlayerCenterOverlayKt.createSeekIndicatorState();
            case 6:
                return PlayerCenterOverlayKt.createVolumeIndicatorState();
            case 7:
                return PlayerCenterOverlayKt.createBrightnessIndicatorState();
            case 8:
                return PlayerCenterOverlayKt.createSpeedIndicatorState();
            case 9:
                return PlayerCenterOverlayKt.createLockIndicatorState();
            case 10:
                return PlayerCenterOverlayKt.createGestureState();
            case 11:
                return PlayerCenterOverlayKt.createOverlayVisibleState();
            // Cases 12 to 15 serve the subscription screen: three empty actions, then the view
            // model's initial state.
            case 12:
                return ComposableSingletons$SubscriptionScreenKt.emptyBackAction();
            case 13:
                return ComposableSingletons$SubscriptionScreenKt.emptyRetryAction();
            case 14:
                return ComposableSingletons$SubscriptionScreenKt.emptyClickAction();
            case 15:
                return SubscriptionViewModel.createInitialState();
            // Cases 16 to 18 build the default Sentry options and properties and the ad runtime's
            // default config.
            case 16:
                return SentryProperties.createDefaultOptions();
            case 17:
                return SentryPropertiesDslKt.createDefaultProperties();
            case 18:
                return AbstractHoneyAdKt.createDefaultConfig();
            // Cases 19 to 22 return serializers for comment items, replies and the list and
            // replies payloads.
            case 19:
                return CommentApiItem.listSerializer();
            case 20:
                return CommentApiItem.repliesListSerializer();
            case 21:
                return CommentListApiData.itemsSerializer();
            case 22:
                return CommentRepliesApiData.repliesSerializer();
            // Cases 23 to 28 and the default serve the welfare content and screen: an empty
            // action, two state holders, then empty back, refresh, task and sign-in actions.
            case 23:
                return ComposableSingletons$WelfareContentKt.emptyWelfareAction();
            case 24:
                return WelfareContentKt.createSelectedTabState();
            case 25:
                return WelfareContentKt.createDialogVisibleState();
            case 26:
                return WelfareScreenKt.emptyBackAction();
            case 27:
                return WelfareScreenKt.emptyRefreshAction();
            case 28:
                return WelfareScreenKt.emptyTaskAction();
            default:
                return WelfareScreenKt.emptySignInAction();
        }
    }
}
