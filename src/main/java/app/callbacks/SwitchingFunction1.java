/*
 * Binds an episode id and key to a one-argument function whose stored index picks one of three
 * targets: a review-state method, a view-model factory taking CreationExtras, or a DAO method
 * taking a SQLiteConnection. Each target receives both bound values together with the call's
 * argument.
 */
package app.callbacks;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunction1 implements Function1 {
   public final int caseIndex;
   public final long episodeId;
   public final String episodeKey;

   public SwitchingFunction1(int caseIndex, long episodeId, String episodeKey) {
      this.caseIndex = caseIndex;
      this.episodeId = episodeId;
      this.episodeKey = episodeKey;
   }

   /**
    * Fixes the index at 2, which reaches the default branch. Here the key parameter comes before
    * the id, the reverse of the three-argument constructor.
    */
   public SwitchingFunction1(String episodeKey, long episodeId) {
      this.caseIndex = 2;
      this.episodeKey = episodeKey;
      this.episodeId = episodeId;
   }

   @Override
   public final Object invoke(Object input) {
      switch (this.caseIndex) {
         case 0:
            return ReviewStateMachineSpec.updateReviewState(this.episodeId, this.episodeKey, (ReviewState)input);
         case 1:
            return DownloadSelectScreenKt.createDownloadSelectViewModel(this.episodeId, this.episodeKey, (CreationExtras)input);
         default:
            // Taken for index 2 and for any value other than 0 or 1. This call takes the key
            // before the id, the reverse of the two branches above.
            return PlayHistoryRecordDao_Impl.runDeleteTombstoneByKey(this.episodeKey, this.episodeId, (SQLiteConnection)input);
      }
   }
}
