/*
 * Wraps a Function1 as a one-argument callback and routes each incoming value to one of thirty
 * handler calls chosen by kind. These cover review page events, comment and player events, state
 * machine builders and a progress bar disposable effect. invoke casts its argument to the type the
 * chosen handler expects, so the caller must pair kind with the values the callback will receive.
 * Every handler gets the captured function along with the argument, and its result is returned
 * unchanged.
 */
package app.compose.lambdas;

import androidx.compose.runtime.DisposableEffectScope;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.State;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalDraggableProgressBarKt;
import com.yy.myuko.shared.domain.comment.repository.CommentSortType;
import com.yy.myuko.shared.domain.review.model.ReviewRating;
import com.yy.myuko.shared.domain.review.model.ReviewSortType;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackLoginRecoveryStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.playback.PlaybackStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode.ScreenModeStateMachineKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;

import kotlin.jvm.functions.Function1;

/**
 * Both fields are final, so a given instance always routes to the same handler.
 */
public final class ReviewUnaryDispatch implements Function1 {
   // Selects which lambda body invoke runs.
   public final int kind;
   /**
    * Passed to every branch; this class never calls it directly.
    */
   public final Function1 function;

   /**
    * Argument order follows each target: handlers taking a String or a Comment get the argument
    * first, all others get the function first.
    */
   public final Object invoke(Object arg) {
      Object result;
      switch (this.kind) {
         case 0:
            // Boolean arguments are unboxed here and in cases 10, 24 and 27, so a null argument
            // throws NullPointerException before the handler runs.
            result = SkipPanelKt.onSkipToggled(this.function, ((Boolean)arg).booleanValue());
            break;
         case 1:
            result = ReviewPageKt.onRatingSelected(this.function, (ReviewRating)arg);
            break;
         case 2:
            result = ReviewPageKt.onRatingChanged(this.function, (ReviewRating)arg);
            break;
         case 3:
            result = ReviewPageKt.onRatingPicked(this.function, (ReviewRating)arg);
            break;
         case 4:
            result = ReviewPageKt.onSortTypeSelected(this.function, (ReviewSortType)arg);
            break;
         case 5:
            result = ReviewPageKt.onRatingFilterChanged(this.function, (ReviewRating)arg);
            break;
         case 6:
            result = ReviewPageKt.onReviewTextChanged((String)arg, this.function);
            break;
         case 7:
            result = ReviewPageKt.onRatingTapped(this.function, (ReviewRating)arg);
            break;
         case 8:
            result = ReviewPageKt.onReviewReportReasonSelected(this.function, (ReportReason)arg);
            break;
         case 9:
            result = ReviewPageKt.onReviewIdClicked((String)arg, this.function);
            break;
         case 10:
            result = ReviewPageKt.onReviewToggleChanged(this.function, ((Boolean)arg).booleanValue());
            break;
         case 11:
            // Cases 11 to 13 receive builder, action or state objects rather than UI values, so
            // the same dispatcher also serves state machine setup.
            result = PlaybackLoginRecoveryStateMachineKt.buildLoginRecoveryCondition(this.function, (ConditionBuilder)arg);
            break;
         case 12:
            // Any EpisodeAction is passed through unfiltered.
            result = PlaybackStateMachineKt.dispatchPlaybackAction(this.function, (EpisodeAction)arg);
            break;
         case 13:
            result = ScreenModeStateMachineKt.handleScreenModeState(this.function, (State)arg);
            break;
         case 14:
            result = EpisodeContentKt.onCommentSelected((Comment)arg, this.function);
            break;
         case 15:
            result = EpisodeContentKt.onCommentSortSelected(this.function, (CommentSortType)arg);
            break;
         case 16:
            result = EpisodeContentKt.onCommentInputChanged((String)arg, this.function);
            break;
         case 17:
            result = EpisodeContentKt.onCommentInputSubmitted((String)arg, this.function);
            break;
         case 18:
            result = EpisodeContentKt.onCommentAction((Comment)arg, this.function);
            break;
         case 19:
            result = EpisodeContentKt.onCommentIdClicked((String)arg, this.function);
            break;
         case 20:
            result = EpisodeContentKt.onReplyIdClicked((String)arg, this.function);
            break;
         case 21:
            result = EpisodeContentKt.onCommentSortChanged(this.function, (CommentSortType)arg);
            break;
         case 22:
            result = EpisodeContentKt.onCommentReportReasonSelected(this.function, (ReportReason)arg);
            break;
         case 23:
            result = EpisodeContentKt.onReportIdSelected((String)arg, this.function);
            break;
         case 24:
            result = EpisodeContentKt.onEpisodeToggleChanged(this.function, ((Boolean)arg).booleanValue());
            break;
         case 25:
            result = MovablePlayerWrapperKt.onPlayerReportReasonSelected(this.function, (ReportReason)arg);
            break;
         case 26:
            result = MovablePlayerWrapperKt.onPlayerTextChanged((String)arg, this.function);
            break;
         case 27:
            result = MovablePlayerWrapperKt.onPlayerToggleChanged(this.function, ((Boolean)arg).booleanValue());
            break;
         case 28:
            result = MovablePlayerWrapperKt.onPlayerTextSubmitted((String)arg, this.function);
            break;
         // Reached by kind 29 and by any value outside 0 to 28, so an unexpected kind sends its
         // argument here and fails with ClassCastException unless it is a DisposableEffectScope.
         default:
            result = VerticalDraggableProgressBarKt.progressBarDisposableEffect(this.function, (DisposableEffectScope)arg);
      }

      return result;
   }

   /**
    * Any int is accepted for kind; no range check is made.
    */
   public ReviewUnaryDispatch(Function1 function, int kind) {
      this.kind = kind;
      this.function = function;
   }
}
