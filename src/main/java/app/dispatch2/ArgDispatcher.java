/*
 * Captures one int and turns a single-argument call into a call on one of eleven targets, each
 * taking that int first and the argument second. The targets come from unrelated classes (a Room
 * DAO, Compose layout types, view models and a Ktor websocket extension), so all they share is
 * this shape. invoke() casts its argument to the type the chosen variant expects and returns
 * whatever the target returns.
 */
package app.dispatch2;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResultKt;
import androidx.compose.material3.adaptive.layout.PaneExpansionState;
import androidx.compose.ui.unit.Density;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao_Impl;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.HeartData;

import io.ktor.websocket.Frame;
import io.ktor.websocket.WebSocketDeflateExtension;

import kotlin.jvm.functions.Function1;

public final class ArgDispatcher implements Function1 {
    // Selects which target invoke() passes the captured value to.
    public final int variant;

    /**
     * Passed as the first argument to every target; its meaning depends on the variant.
     */
    public final int value;

    /**
     * The int to capture comes first and the variant second. For example, new ArgDispatcher(10, 6)
     * captures 10, and invoke(state) calls CalendarViewModel.ensureDayState(10, state).
     */
    public ArgDispatcher(int i, int i2) {
        this.variant = i2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DanmakuSnapshotDao_Impl.deleteBeyondNewestStatement(this.value, (SQLiteConnection) obj);
            case 1:
                return LazyStaggeredGridMeasureResultKt.a(this.value, (LazyStaggeredGridItemInfo) obj);
            case 2:
                // This is the only branch whose argument is itself a boxed Integer. It is unboxed,
                // so a null argument throws a NullPointerException.
                return PaneExpansionState.b(this.value, ((Integer) obj).intValue());
            case 3:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(this.value, (SupportSQLiteDatabase) obj);
            case 4:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j(this.value, (SupportSQLiteDatabase) obj);
            case 5:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(this.value, (SupportSQLiteDatabase) obj);
            case 6:
                return CalendarViewModel.ensureDayState(this.value, (CalendarState) obj);
            case 7:
                return WebSocketDeflateExtension.Config.d(this.value, (Frame) obj);
            case 8:
                return DownloadSelectViewModel.applyQuotaRemaining(this.value, (DownloadSelectState) obj);
            case 9:
                return VerticalPlayerContentKt.computeIntOffset(this.value, (Density) obj);
            // Variants 10 and above, and any negative variant, reach applyHeartData.
            default:
                return DoubleTapLikeEffectState.applyHeartData(this.value, (HeartData) obj);
        }
    }
}
