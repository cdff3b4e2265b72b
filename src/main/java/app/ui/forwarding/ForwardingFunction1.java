/*
 * Adapts many call sites to one Function1 type. Each instance holds a wrapped function and a kind
 * code, and invoke casts its single argument to the type that branch expects. It then passes that
 * argument and the function to one static helper chosen by kind, and returns the helper's result
 * unchanged. Only the constructor caller ties a kind to an argument type, so an argument of the
 * wrong type for its kind fails as a ClassCastException inside invoke.
 */
package app.ui.forwarding;

import android.content.Context;

import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.media3.ui.compose.PlayerSurfaceKt;
import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalDraggableProgressBarKt;
import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter;
import com.yy.myuko.shared.domain.notification.model.SessionOverview;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogResult;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeContentKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem;
import com.yy.myuko.shared.presentation.screen.search.SearchScreenKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.api.MonitoringEvent;
import io.ktor.client.plugins.sse.BuildersKt;
import io.ktor.client.plugins.sse.SSEConfig;
import io.ktor.client.plugins.websocket.WebSockets;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.CodecsKt;

import kotlin.jvm.functions.Function1;

import kotlinx.io.Buffer;

// Shared one-argument lambda; kind selects which wrapped body forwards to the function.
public final class ForwardingFunction1 implements Function1 {
   /**
    * Selects the branch in invoke and is fixed at construction. Values 0 to 28 each name their own
    * helper; any other value, including negatives, falls to the default branch.
    */
   public final int kind;
   /**
    * The callback handed as-is to whichever helper kind selects. The helper is given it either
    * first or second, depending on the branch.
    */
   public final Function1 function;

   /**
    * Stores both values without checking them; kind is not range-checked, so an unknown code
    * silently reaches the default branch.
    */
   public ForwardingFunction1(Function1 function, int kind) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final Object invoke(Object arg) {
      // Argument order differs by branch: string and integer helpers take the argument first and
      // the function second, and the others take the reverse. Keep each helper's own order when
      // adding a case.
      switch(this.kind) {
      case 0:
         return VerticalDraggableProgressBarKt.reportPositionInRoot(this.function, (LayoutCoordinates)arg);
      case 1:
         return AllFilmScreenKt.openFilm(this.function, (FilmUiModel)arg);
      case 2:
         return AdFreeIncentiveOverlay.onDialogResult(this.function, (AdFreeIncentiveDialogResult)arg);
      case 3:
         return ExchangeBottomSheetKt.onInputTextChange((String)arg, this.function);
      case 4:
         return ExchangeBottomSheetKt.onCodeTextChange((String)arg, this.function);
      case 5:
         return ChannelTabRowKt.onTabRowPositioned(this.function, (LayoutCoordinates)arg);
      case 6:
         return AuthScreenKt.changeEmailSuffixAction((Integer)arg, this.function);
      case 7:
         return RegisterPageKt.invokeWithIndex((Integer)arg, this.function);
      case 8:
         return HomeContentKt.onFilmClicked(this.function, (FilmUiModel)arg);
      case 9:
         return HomeScaffoldKt.selectCategory((Integer)arg, this.function);
      case 10:
         return SnapshotKt.b(this.function, (SnapshotIdSet)arg);
      case 11:
         return PlayerSurfaceKt.c(this.function, (Context)arg);
      case 12:
         return RoomRawQuery.b(this.function, (SQLiteStatement)arg);
      case 13:
         return CalendarScreenKt.selectPagerDay((Integer)arg, this.function);
      case 14:
         return MsgCenterScreenKt.onFixedSessionClick(this.function, (SessionOverview)arg);
      case 15:
         return MsgCenterScreenKt.onDynamicSessionClick(this.function, (SessionOverview)arg);
      case 16:
         return ProfileEditScreenKt.onNicknameChange((String)arg, this.function);
      case 17:
         return ProfileEditScreenKt.onSignatureChange((String)arg, this.function);
      case 18:
         // Cases 18 and 19 pass the argument uncast, so an object of any type reaches those
         // helpers.
         return HttpClientConfig.b(this.function, arg);
      case 19:
         return MonitoringEvent.a(this.function, arg);
      case 20:
         return BuildersKt.w(this.function, (SSEConfig)arg);
      case 21:
         return io.ktor.client.plugins.websocket.BuildersKt.l(this.function, (WebSockets.Config)arg);
      case 22:
         return io.ktor.client.plugins.websocket.BuildersKt.o(this.function, (HttpRequestBuilder)arg);
      case 23:
         return CodecsKt.a(this.function, (Buffer)arg);
      case 24:
         return GoldCoinDetailScreenKt.selectFilter(this.function, (CoinRecordFilter)arg);
      case 25:
         return SearchScreenKt.updateSearchText((String)arg, this.function);
      case 26:
         return SearchScreenKt.updateSuggestSearchText((String)arg, this.function);
      case 27:
         return SearchScreenKt.sendResultItemIdString(this.function, (SearchResultUiItem)arg);
      case 28:
         return SearchScreenKt.sendResultItemId(this.function, (SearchResultUiItem)arg);
      // Reached by every kind outside 0 to 28. The argument must then be a String, or the cast
      // throws.
      default:
         return SearchScreenKt.removeHistoryKeyword((String)arg, this.function);
      }
   }
}
