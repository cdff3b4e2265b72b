/*
 * Defers one of ten playback-state transitions, each needing two stored values plus the state
 * current when invoke runs. The selector picks the helper and, with it, the types of first, second
 * and the argument. Selector 0 works on PlaybackState.AdPending, 1 and 2 on Idle, 3 on
 * AwaitingLogin, 4 and 5 on AccessPending, 6 to 8 on Playing, and any other value on
 * PlaybackState.Error. Several branches store a value of the same state type they later receive,
 * so the helper gets both the stored one and the incoming one.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.domain.playback.model.InitialSelectionResult;
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackRetryContext;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class PlaybackTransitionFunction implements Function1 {
    public final int variant;
    public final Object first;
    public final Object second;

    /**
     * The selector comes first here, while most sibling function classes in this package take it
     * last. Swapped arguments still compile because both stored slots are Object, and only fail as
     * ClassCastException inside invoke.
     */
    public PlaybackTransitionFunction(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PlaybackState.AdPending adPending = (PlaybackState.AdPending) this.first;
                PlaybackStateMachine.GateResult gateResult = (PlaybackStateMachine.GateResult) this.second;
                PlaybackState.AdPending current = (PlaybackState.AdPending) obj;
                return PlaybackStateMachine$18$10$1.applyGateResult(adPending, gateResult, current);
            case 1:
                PlaybackState.Idle idle = (PlaybackState.Idle) this.first;
                InitialSelectionResult initialSelectionResult = (InitialSelectionResult) this.second;
                PlaybackState.Idle current2 = (PlaybackState.Idle) obj;
                return PlaybackStateMachine$18$3$1.applyInitialSelection(idle, initialSelectionResult, current2);
            case 2:
                // Case 2 reverses the slot order of case 1: the EpisodeSelection is in first and
                // the stored Idle value in second.
                EpisodeSelection resolvedSelection = (EpisodeSelection) this.first;
                PlaybackState.Idle idle2 = (PlaybackState.Idle) this.second;
                PlaybackState.Idle current3 = (PlaybackState.Idle) obj;
                return PlaybackStateMachine$18$3$3$1.toAccessPending(resolvedSelection, idle2, current3);
            case 3:
                PlaybackState.AwaitingLogin awaitingLogin = (PlaybackState.AwaitingLogin) this.first;
                PlaybackAction.RetryStartPlayback retryStartPlayback = (PlaybackAction.RetryStartPlayback) this.second;
                PlaybackState.AwaitingLogin current4 = (PlaybackState.AwaitingLogin) obj;
                return PlaybackStateMachine$18$4$2.createAccessPending(awaitingLogin, retryStartPlayback, current4);
            case 4:
                EpisodeSelection selection = (EpisodeSelection) this.first;
                PlaybackState.AccessPending current5 = (PlaybackState.AccessPending) this.second;
                PlaybackState.AccessPending current6 = (PlaybackState.AccessPending) obj;
                return PlaybackStateMachine$18$5$2$1.toAwaitingLogin(selection, current5, current6);
            case 5:
                // Cases 5 and 7 both take a RecoveryDecision.Fail but act on different states.
                // Case 5 uses AccessPending with a stored AccessPending; case 7 uses Playing with
                // the ReportPlaybackError action.
                RecoveryDecision.Fail recovery = (RecoveryDecision.Fail) this.first;
                PlaybackState.AccessPending current7 = (PlaybackState.AccessPending) this.second;
                PlaybackState.AccessPending current8 = (PlaybackState.AccessPending) obj;
                return PlaybackStateMachine$18$5$2$1.toError(recovery, current7, current8);
            case 6:
                // Cases 6 and 8 store the PlaybackStateMachine itself in first, so
                // requestCoordinatedSeek and seekTo receive the machine along with the request or
                // action.
                PlaybackStateMachine machine = (PlaybackStateMachine) this.first;
                CoordinatedPlaybackSeekRequest coordinatedPlaybackSeekRequest = (CoordinatedPlaybackSeekRequest) this.second;
                PlaybackState.Playing playing = (PlaybackState.Playing) obj;
                return PlaybackStateMachine$18$7$10.requestCoordinatedSeek(machine, coordinatedPlaybackSeekRequest, playing);
            case 7:
                RecoveryDecision.Fail recovery2 = (RecoveryDecision.Fail) this.first;
                PlaybackAction.ReportPlaybackError playbackError = (PlaybackAction.ReportPlaybackError) this.second;
                PlaybackState.Playing current9 = (PlaybackState.Playing) obj;
                return PlaybackStateMachine$18$7$24.toError(recovery2, playbackError, current9);
            case 8:
                PlaybackStateMachine machine2 = (PlaybackStateMachine) this.first;
                PlaybackAction.SeekTo action = (PlaybackAction.SeekTo) this.second;
                PlaybackState.Playing current10 = (PlaybackState.Playing) obj;
                return PlaybackStateMachine$18$7$9.seekTo(machine2, action, current10);
            // The default branch covers selector 9 and any other unlisted value. An out-of-range
            // selector is therefore handled as an Error-state transition and fails the cast unless
            // the argument is a PlaybackState.Error.
            default:
                EpisodeSelection selection2 = (EpisodeSelection) this.first;
                PlaybackRetryContext retry = (PlaybackRetryContext) this.second;
                PlaybackState.Error current11 = (PlaybackState.Error) obj;
                return PlaybackStateMachine$18$8$3.toAccessPending(selection2, retry, current11);
        }
    }
}
