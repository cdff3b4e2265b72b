/*
 * Turns a single int into a one-argument function that sends its argument to one of thirty static
 * functions. The targets span calendar, video download storage, dynamic layout, cache, Koin
 * module, message center and danmaku code. Unlike the other routers in this package, it captures
 * no state: kind alone decides the target and the argument type it needs. Kinds 0 to 28 each have
 * their own case, and any other value, including a negative one, goes to matchesPattern. Each
 * branch casts p1, so an argument of the wrong type throws ClassCastException.
 */
package calendar;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;
import com.yy.myuko.business.videodownload.protocol.HlsDownloadHandler;
import com.yy.myuko.feature.dynamiclayout.components.BasicComponentsKt;
import com.yy.myuko.feature.dynamiclayout.components.ModifierProperties;
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder;
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace;
import com.yy.myuko.shared.data.cache.repository.CachedPlayRepositoryImpl;
import com.yy.myuko.shared.data.calendar.di.CalendarDataModuleKt;
import com.yy.myuko.shared.data.notice.di.NoticeDataModuleKt;
import com.yy.myuko.shared.domain.danmaku.di.DanmakuDomainModuleKt;
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarAction;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarDayState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarStateKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel;
import com.yy.myuko.shared.presentation.screen.calendar.ComposableSingletons$CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;

import kotlin.jvm.functions.Function1;

import kotlinx.io.files.Path;
import kotlinx.serialization.json.JsonElement;

import org.koin.core.module.Module;

public final class SingleArgRouter implements Function1 {
    // Selects which function the argument is routed to
    public final int kind;

    @Override
    public final Object invoke(Object p1) {
        // There is no bounds check, so a kind above 28 reaches the default branch instead of
        // failing.
        switch (this.kind) {
            case 0:
                return CalendarStateKt.filmKey((FilmUiModel) p1);
            case 1:
                return CalendarStateKt.textKey((String) p1);
            case 2:
                // Kinds 3 to 5 all take a CalendarState. Mixing them up raises no error and just
                // calls a different marker function.
                return CalendarViewModel.dayUpdate((CalendarDayState) p1);
            case 3:
                return CalendarViewModel.markLoading((CalendarState) p1);
            case 4:
                return CalendarViewModel.markRefreshing((CalendarState) p1);
            case 5:
                return CalendarViewModel.markIdle((CalendarState) p1);
            case 6:
                return ComposableSingletons$CalendarScreenKt.noOpAction((CalendarAction) p1);
            case 7:
                return ComposableSingletons$CalendarScreenKt.noOpActionPreview((CalendarAction) p1);
            case 8:
                // Kinds 8 to 16 all take an SQLiteConnection and pass it on as received. This
                // class neither opens nor closes it.
                return VideoDownloadDao_Impl.loadAllTasks((SQLiteConnection) p1);
            case 9:
                return VideoDownloadDao_Impl.loadPendingTasks((SQLiteConnection) p1);
            case 10:
                return VideoDownloadDao_Impl.loadCompletedTasks((SQLiteConnection) p1);
            case 11:
                return VideoDownloadDao_Impl.loadFailedTasks((SQLiteConnection) p1);
            case 12:
                return VideoDownloadDao_Impl.countTasks((SQLiteConnection) p1);
            case 13:
                return VideoDownloadDao_Impl.deleteAllTasks((SQLiteConnection) p1);
            case 14:
                return VideoDownloadDao_Impl.deleteCompletedTasks((SQLiteConnection) p1);
            case 15:
                return VideoDownloadDao_Impl.clearSegments((SQLiteConnection) p1);
            case 16:
                return VideoDownloadDao_Impl.loadSegments((SQLiteConnection) p1);
            case 17:
                // Kinds 17 and 26 both accept a ComponentSpace but reach different functions, so
                // the cast does not catch a swap between them.
                return BasicComponentsKt.spaceComponent((ComponentSpace) p1);
            case 18:
                return ModifierProperties.fromJson((JsonElement) p1);
            case 19:
                return CachedPlayRepositoryImpl.isCacheFile((Path) p1);
            case 20:
                // Kinds 20, 21 and 27 each take a Koin Module.
                return NoticeDataModuleKt.defineNoticeData((Module) p1);
            case 21:
                return DanmakuDomainModuleKt.defineDanmakuDomain((Module) p1);
            case 22:
                // Kinds 1, 22, 24, 28 and the default branch all take a String. A wrong kind among
                // these passes the cast and calls the wrong function.
                return MsgCenterScreenKt.onOpenMessage((String) p1);
            case 23:
                return MsgCenterScreenKt.createMsgCenterViewModel((CreationExtras) p1);
            case 24:
                return MsgCenterScreenKt.onOpenLink((String) p1);
            case 25:
                // The argument must be a primitive byte array. A Byte[] or any other type fails
                // the cast.
                return HlsDownloadHandler.convertBytes((byte[]) p1);
            case 26:
                return ComponentBuilder.buildSpace((ComponentSpace) p1);
            case 27:
                return CalendarDataModuleKt.defineCalendarData((Module) p1);
            case 28:
                return DanmakuBlockedWordPolicy.matchesWord((String) p1);
            default:
                return DanmakuBlockedWordPolicy.matchesPattern((String) p1);
        }
    }

    /**
     * Accepts any int and stores nothing besides kind.
     */
    public SingleArgRouter(int kind) {
        this.kind = kind;
    }
}
