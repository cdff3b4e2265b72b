/*
 * Passes a captured boolean, together with the single call argument, to one of nine two-argument
 * functions chosen by kind, and returns the target's result. The targets mix view-model state
 * updates with library functions. Each branch casts the argument to its target's expected type, so
 * the caller must pair kind with a matching argument.
 */
package app.lambda.dispatch2;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fleeksoft.ksoup.parser.CharacterReader;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel;
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel;

import io.ktor.client.plugins.auth.providers.BasicAuthProvider;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.CookieKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class FlagDispatchLambda implements Function1 {
   // Selects which boolean-capturing function this shared lambda forwards to.
   public final int kind;
   public final boolean flag;

   /**
    * arg is stored as flag, and that same value goes to every call; instances differ only in kind
    * and flag.
    */
   public FlagDispatchLambda(boolean arg, int kind) {
      this.kind = kind;
      this.flag = arg;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.kind) {
      case 0:
         return HistoryViewModel.setEditing(this.flag, (HistoryState) arg);
      case 1:
         return TimePickerKt.z(this.flag, (SemanticsPropertyReceiver) arg);
      case 2:
         return PaneKt.a(this.flag, (FocusProperties) arg);
      case 3:
         return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.i(this.flag, (SupportSQLiteDatabase) arg);
      case 4: {
         // The argument arrives boxed, and unboxing a null Character throws NullPointerException
         // before CharacterReader.m runs.
         char ch = (Character) arg;
         return CharacterReader.m(this.flag, ch);
      }
      case 5:
         return CalendarViewModel.applySubscriptionToFilm(this.flag, (FilmUiModel) arg);
      case 6:
         return BasicAuthProvider.a(this.flag, (HttpRequestBuilder) arg);
      case 7:
         return CookieKt.a(this.flag, (Pair) arg);
      // Kind 8 and any other value outside 0 to 7 land here.
      default:
         return CommentViewModel.applyOptimisticLike(this.flag, (Comment) arg);
      }
   }
}
