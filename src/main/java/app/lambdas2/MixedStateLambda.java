/*
 * Bundles one captured object and one boolean into a one-argument Kotlin function, and lambdaId
 * picks which static function receives them together with the call's argument. The captured object
 * is held as Object and cast only inside invoke, so its real type must match the id. It must be a
 * FavoriteError for 0, a HistoryState for 1, a SliderState for 2, a String for 3, a StringBuilder
 * for 4, and a List for any other id. Two constructors take the same values in different orders.
 */
package app.lambdas2;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.yy.myuko.shared.domain.favorite.error.FavoriteError;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel;

import io.ktor.http.CodecsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MixedStateLambda implements Function1 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final Object captured;
    public final boolean flag;

    public MixedStateLambda(Object obj, boolean z, int i) {
        this.lambdaId = i;
        this.captured = obj;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Argument order follows each target. Cases 0, 1, 2, 4 and the default pass the flag
        // before the captured object, while case 3 passes the captured String first.
        switch (this.lambdaId) {
            case 0:
                FavoriteListState it = (FavoriteListState) obj;
                return FavoriteListViewModel.applyFetchError(this.flag, (FavoriteError) this.captured, it);
            case 1:
                HistoryState it2 = (HistoryState) obj;
                return HistoryViewModel.mergeHistoryState(this.flag, (HistoryState) this.captured, it2);
            case 2:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                return SliderKt.b(this.flag, (SliderState) this.captured, semantics);
            case 3:
                CalendarState state = (CalendarState) obj;
                return CalendarViewModel.applySubscription((String) this.captured, this.flag, state);
            case 4:
                // The Byte is unboxed before the call, so a null argument throws
                // NullPointerException instead of reaching the codec function.
                byte byteValue = (Byte) obj;
                return CodecsKt.c((StringBuilder) this.captured, this.flag, byteValue);
            default:
                DownloadSelectState it3 = (DownloadSelectState) obj;
                return DownloadSelectViewModel.setRangeSelection((List) this.captured, this.flag, it3);
        }
    }

    /**
     * Differs from the first constructor only in parameter order. For equal inputs, both leave the
     * three fields with identical values.
     */
    public MixedStateLambda(boolean z, Object obj, int i) {
        this.lambdaId = i;
        this.flag = z;
        this.captured = obj;
    }
}
