/*
 * Lets one class stand in for each FlowRedux configuration lambda of a single
 * PlaybackStateMachine, selected by classId. invoke passes the captured machine and the builder it
 * receives to a static configure method and returns that method's result. The builder type depends
 * on the id: a FlowReduxBuilder for case 10, an InStateBuilder for cases 11 to 19, an
 * IdentityBuilder for cases 1, 2 and 4 to 8, and a ConditionBuilder for the rest. Passing a
 * builder of the wrong type for an id throws ClassCastException at the cast.
 */
package app.playback;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachine;

import kotlin.jvm.functions.Function1;

public final class PlaybackBuilderFunction implements Function1 {
    public final int classId;
    /**
     * Passed as the first argument to every branch; apart from classId it is the only state this
     * function holds.
     */
    public final PlaybackStateMachine machine;

    public PlaybackBuilderFunction(PlaybackStateMachine playbackStateMachine, int i) {
        this.classId = i;
        this.machine = playbackStateMachine;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        PlaybackStateMachine playbackStateMachine = this.machine;
        switch (this.classId) {
            case 0:
                // ConditionBuilder is expected by cases 0, 3, 9, 20 and 21 and by the default
                // branch.
                result = PlaybackStateMachine.configureEpisodeNavigation(playbackStateMachine, (ConditionBuilder) obj);
                break;
            case 1:
                // IdentityBuilder is expected by cases 1, 2 and 4 to 8.
                result = PlaybackStateMachine.configurePreparingIdentity(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 2:
                result = PlaybackStateMachine.configureAccessPendingEntry(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 3:
                result = PlaybackStateMachine.configureSelectionChangeCondition(playbackStateMachine, (ConditionBuilder) obj);
                break;
            case 4:
                result = PlaybackStateMachine.configureQualityOutcomeEntry(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 5:
                result = PlaybackStateMachine.configureQualitySelectionEntry(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 6:
                result = PlaybackStateMachine.configureReadyToSeekEntry(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 7:
                result = PlaybackStateMachine.configureSelectionIdentityEntry(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 8:
                result = PlaybackStateMachine.configureAwaitingCoordinatedSeekEntry(playbackStateMachine, (IdentityBuilder) obj);
                break;
            case 9:
                result = PlaybackStateMachine.configureReadyToSeekCondition(playbackStateMachine, (ConditionBuilder) obj);
                break;
            case 10:
                // This is the only branch that receives the root FlowReduxBuilder instead of a
                // nested builder.
                result = PlaybackStateMachine.configureStates(playbackStateMachine, (FlowReduxBuilder) obj);
                break;
            case 11:
                // Cases 11 to 19 each take an InStateBuilder, the builder that FlowRedux supplies
                // inside an inState block.
                result = PlaybackStateMachine.configureProgressAndSeek(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 12:
                result = PlaybackStateMachine.configureIdleState(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 13:
                result = PlaybackStateMachine.configureStartPlaybackState(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 14:
                result = PlaybackStateMachine.configureAccessPendingState(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 15:
                result = PlaybackStateMachine.configurePreparingState(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 16:
                result = PlaybackStateMachine.configurePlayingState(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 17:
                result = PlaybackStateMachine.configureErrorState(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 18:
                result = PlaybackStateMachine.configureRevalidationCollection(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 19:
                result = PlaybackStateMachine.configureStateEnter(playbackStateMachine, (InStateBuilder) obj);
                break;
            case 20:
                result = PlaybackStateMachine.configureAwaitingCoordinatedSeekCondition(playbackStateMachine, (ConditionBuilder) obj);
                break;
            case 21:
                result = PlaybackStateMachine.configureQualitySelectionCondition(playbackStateMachine, (ConditionBuilder) obj);
                break;
            // Any id above 21, or any negative id, configures the quality-outcome condition.
            default:
                result = PlaybackStateMachine.configureQualityOutcomeCondition(playbackStateMachine, (ConditionBuilder) obj);
                break;
        }
        return result;
    }
}
