/*
 * Collects unrelated one-argument functions behind a single Function1 class, chosen by classId,
 * which is the only state it captures. Most ids forward a PlaybackState, a state subtype, a value
 * or a ConditionBuilder to static PlaybackStateMachine methods. Other ids configure JSON builders
 * and a Ktor client plugin for the encrypted transport, call DistinctItemsKt.defaultKey and
 * DistinctItemsKt.defaultContentType, or fill Koin modules for downloads and subscriptions. invoke
 * casts the argument to the chosen target's type and returns its result unchanged.
 */
package app.playback;

import com.freeletics.flowredux2.ConditionBuilder;
import com.yy.myuko.api.secure.encryption.ApiEncryptedTransportPluginConfig;
import com.yy.myuko.api.secure.encryption.EncryptedTransportKt;
import com.yy.myuko.api.secure.encryption.NegotiateClient;
import com.yy.myuko.core.ui.foundation.lazy.DistinctItemsKt;
import com.yy.myuko.shared.data.download.di.DownloadDataModuleKt;
import com.yy.myuko.shared.data.subscription.di.SubscriptionDataModuleKt;
import com.yy.myuko.shared.domain.auth.model.LoginState;
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext;
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachineKt;

import io.ktor.client.plugins.api.ClientPluginBuilder;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import org.koin.core.module.Module;

public final class PlaybackModuleFunction implements Function1 {
    public final int classId;

    public PlaybackModuleFunction(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Despite its name, this variable holds the result of whichever branch runs, not only the
        // module configuration.
        Object objConfigureModule;
        switch (this.classId) {
            case 0:
                objConfigureModule = PlaybackStateMachine.configureSeekCondition((ConditionBuilder) obj);
                break;
            case 1:
                // This branch accepts any PlaybackState, whereas cases 2 to 4 and 6 to 12 require
                // a specific subtype and throw ClassCastException for any other.
                objConfigureModule = PlaybackStateMachine.hasSelection((PlaybackState) obj);
                break;
            case 2:
                objConfigureModule = PlaybackStateMachine.preparingIdentity((PlaybackState.Preparing) obj);
                break;
            case 3:
                objConfigureModule = PlaybackStateMachine.accessPendingIdentity((PlaybackState.AccessPending) obj);
                break;
            case 4:
                objConfigureModule = PlaybackStateMachine.hasIdleSelection((PlaybackState.Idle) obj);
                break;
            case 5:
                objConfigureModule = PlaybackStateMachine.configureStartPlayback((ConditionBuilder) obj);
                break;
            case 6:
                // Cases 6 to 11 and 19 to 21 all require PlaybackState.Playing.
                objConfigureModule = PlaybackStateMachine.qualityOutcomeIdentity((PlaybackState.Playing) obj);
                break;
            case 7:
                objConfigureModule = PlaybackStateMachine.qualitySelectionRequestValue((PlaybackState.Playing) obj);
                break;
            case 8:
                objConfigureModule = PlaybackStateMachine.readyToSeekIdentity((PlaybackState.Playing) obj);
                break;
            case 9:
                objConfigureModule = PlaybackStateMachine.playbackIdentity((PlaybackState.Playing) obj);
                break;
            case 10:
                objConfigureModule = PlaybackStateMachine.awaitingCoordinatedIdentity((PlaybackState.Playing) obj);
                break;
            case 11:
                objConfigureModule = PlaybackStateMachine.isReadyToSeek((PlaybackState.Playing) obj);
                break;
            case 12:
                objConfigureModule = PlaybackStateMachine.preparingFlow((PlaybackState.Preparing) obj);
                break;
            case 13:
                // Cases 13 to 18 take event or value types rather than a state, and each passes
                // its argument through after the cast.
                objConfigureModule = PlaybackStateMachine.noOpLoginRequest((PlaybackLoginRequest) obj);
                break;
            case 14:
                objConfigureModule = PlaybackStateMachine.noOpString((String) obj);
                break;
            case 15:
                objConfigureModule = PlaybackStateMachine.noOpDiagnosticContext((PlaybackDiagnosticContext) obj);
                break;
            case 16:
                // A null argument passes the Boolean cast, so null reaches the target unchanged.
                objConfigureModule = PlaybackStateMachine.ignoreGateActive((Boolean) obj);
                break;
            case 17:
                objConfigureModule = PlaybackStateMachine.isCoordinatedSeekAlwaysCurrent((CoordinatedPlaybackSeekRequest) obj);
                break;
            case 18:
                objConfigureModule = PlaybackStateMachine.noOpLoginRetry((PlaybackLoginRetry) obj);
                break;
            case 19:
                objConfigureModule = PlaybackStateMachine.isAwaitingCoordinatedSeek((PlaybackState.Playing) obj);
                break;
            case 20:
                objConfigureModule = PlaybackStateMachine.hasQualitySelectionRequest((PlaybackState.Playing) obj);
                break;
            case 21:
                objConfigureModule = PlaybackStateMachine.hasQualityOutcome((PlaybackState.Playing) obj);
                break;
            case 22:
                // This is the only branch that calls PlaybackStateMachineKt instead of the class,
                // and it requires the LoggedIn subtype of LoginState.
                objConfigureModule = PlaybackStateMachineKt.loginSessionKey((LoginState.LoggedIn) obj);
                break;
            case 23:
                // Cases 23 and 25 both receive a JsonBuilder but configure it through different
                // classes.
                objConfigureModule = ApiEncryptedTransportPluginConfig.configureJson((JsonBuilder) obj);
                break;
            case 24:
                objConfigureModule = EncryptedTransportKt.configureClientPlugin((ClientPluginBuilder) obj);
                break;
            case 25:
                objConfigureModule = NegotiateClient.configureJson((JsonBuilder) obj);
                break;
            case 26:
                // Cases 26 and 27 do not cast the argument, so an item of any type, including
                // null, reaches the target.
                objConfigureModule = DistinctItemsKt.defaultKey(obj);
                break;
            case 27:
                objConfigureModule = DistinctItemsKt.defaultContentType(obj);
                break;
            case 28:
                // Case 28 and the default branch each receive a Koin Module to populate.
                objConfigureModule = DownloadDataModuleKt.configureModule((Module) obj);
                break;
            // Every id outside 0 to 28 reaches this branch.
            default:
                objConfigureModule = SubscriptionDataModuleKt.configure((Module) obj);
                break;
        }
        return objConfigureModule;
    }
}
