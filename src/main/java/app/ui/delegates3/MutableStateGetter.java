/*
 * Binds one MutableState to a no-argument callback, so one class can back 30 handlers across text
 * bubble, episode, search, download, history, device and other screens. The constructor takes the
 * state first and kind second. invoke passes the stored MutableState to the function selected by
 * kind, and 29, higher values or negatives all go to EpisodeScreenKt.hideSheetState. Holding the
 * MutableState itself lets each handler act on the state as it stands when invoke finally runs,
 * long after the lambda was created.
 */
package app.ui.delegates3;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.ad.AdSdkRenderHostKt;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.screen.device.DeviceManageScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroHeaderKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VideoDetailPageKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistoryKt;

import kotlin.jvm.functions.Function0;

/**
 * No-argument lambda over a {@link MutableState}, with the body selected by {@link #kind}.
 */
public final class MutableStateGetter implements Function0 {
   /**
    * Fixed per instance and never checked, so a wrong value runs the default handler instead of
    * failing.
    */
   public final int kind;
   /**
    * The same object on every invocation; each call sees the effects of earlier calls on it.
    */
   public final MutableState state;

   /**
    * Takes state then kind, the reverse of StateGetterFunction; the parameter types stop the two
    * from being swapped by mistake.
    */
   public MutableStateGetter(MutableState state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Returns whatever the selected function returns and adds no logic of its own, so all
      // behaviour lives in the callee.
      switch (this.kind) {
         case 0:
            return TextBubbleKt.markAnimationFinished(this.state);
         case 1:
            return ReviewPageKt.invokeCardStateReset(this.state);
         case 2:
            return EpisodeContentKt.hideFlag(this.state);
         case 3:
            return EpisodeContentKt.showFlag(this.state);
         case 4:
            return EpisodeIntroHeaderKt.toggleEpisodeExpanded(this.state);
         case 5:
            return VerticalEpisodeTagRowKt.expandTagRow(this.state);
         case 6:
            return VerticalEpisodeTagRowKt.collapseTagRow(this.state);
         case 7:
            return VideoDetailPageKt.showReportModal(this.state);
         case 8:
            return VideoDetailPageKt.hideReportModal(this.state);
         case 9:
            return FavoriteListScreenKt.dismissDeleteDialog(this.state);
         case 10:
            return MediaProgressSliderKt.resetSliderDrag(this.state);
         case 11:
            return AdSdkRenderHostKt.markReadyToShow(this.state);
         case 12:
            return TypeWidgetKt.showTypeMenu(this.state);
         case 13:
            return TypeWidgetKt.hideTypeMenu(this.state);
         case 14:
            return MyukoAppContentKt.dismissOverlay(this.state);
         case 15:
            return HistoryScreenKt.dismissClearDialog(this.state);
         case 16:
            return BasicTextContextMenuProviderKt.d(this.state);
         case 17:
            return SearchScreenKt.showClearHistoryDialog(this.state);
         case 18:
            return SearchScreenKt.dismissExchangeSheet(this.state);
         case 19:
            return SearchScreenKt.hideExchangeSheet(this.state);
         case 20:
            return SearchScreenKt.showExchangeSheet(this.state);
         case 21:
            return SearchScreenKt.hideClearHistoryDialog(this.state);
         case 22:
            return DeviceManageScreenKt.dismissDeviceDialog(this.state);
         case 23:
            return SearchHistoryKt.clearSelection(this.state);
         case 24:
            return SearchHistoryKt.toggleExpanded(this.state);
         case 25:
            return CacheListScreenKt.dismissCacheDialog(this.state);
         case 26:
            return CachingEpisodeDetailScreenKt.dismissDeleteDialog(this.state);
         case 27:
            return CachingEpisodeDetailScreenKt.clearRetryPartId(this.state);
         case 28:
            return DownloadedEpisodeDetailScreenKt.dismissDeleteDialog(this.state);
         // Reached for 29 and for every value outside 0 to 28.
         default:
            return EpisodeScreenKt.hideSheetState(this.state);
      }
   }
}
