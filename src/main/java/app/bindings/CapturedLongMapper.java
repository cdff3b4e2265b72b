/*
 * Bundles one captured long and a selector into a single Function1 object, so many one-argument
 * callbacks that each need that long can share one class. invoke casts its receiver to the type
 * the chosen target expects (DrawScope, HttpTimeoutConfig, Map.Entry, SQLiteConnection,
 * CacheDrawScope, SemanticsPropertyReceiver, SupportSQLiteDatabase or BatchDownloadTask). It then
 * passes the long first and the receiver second, and returns whatever the target returns. Both
 * fields are final and set once in the constructor, so an instance keeps calling the same target
 * every time it is invoked.
 */
package app.bindings;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.yy.myuko.business.videodownload.persistence.VideoCacheLookup_Impl;
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;
import com.yy.myuko.feature.cast.ssdp.DeviceDiscoveryKt;
import com.yy.myuko.feature.cast.ssdp.LocationResolutionTracker;
import com.yy.myuko.feature.cast.upnp.ActionKt;
import com.yy.myuko.shared.data.media.local.MediaLibraryDao_Impl;
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao_Impl;
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask;
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadCoordinator;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import io.ktor.client.plugins.HttpTimeoutConfig;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CapturedLongMapper implements Function1 {
    /**
     * Chooses the target in invoke: 0 through 28 each have their own case, and any other value,
     * negatives and values above 28 included, falls to the default branch.
     */
    public final int selector;
    /**
     * Passed as the first argument of every target call; it is fixed at construction and does not
     * change between calls.
     */
    public final long argument;

    /**
     * The parameter order is value then selector, the reverse of the field order; because an int
     * widens to long, two int literals compile in either order, so new CapturedLongMapper(5, 7)
     * stores argument 5 and selector 7.
     */
    public CapturedLongMapper(long value, int selector) {
        this.selector = selector;
        this.argument = value;
    }

    @Override
    public final Object invoke(Object receiver) {
        // The receiver must match the cast of the chosen case, or a ClassCastException is thrown
        // before the target runs; for example, selector 7 with a DrawScope receiver fails. A null
        // receiver passes every cast and reaches the target as null.
        switch (this.selector) {
            case 0:
                return AdFreeIncentiveDialogKt.j(this.argument, (DrawScope) receiver);
            case 1:
                return MainScreenKt.p(this.argument, (DrawScope) receiver);
            case 2:
                return MainScreenKt.k(this.argument, (DrawScope) receiver);
            case 3:
                // Cases 3, 4 and 6 expect an HttpTimeoutConfig receiver, while case 5 expects a
                // Map.Entry.
                return DeviceDiscoveryKt.b(this.argument, (HttpTimeoutConfig) receiver);
            case 4:
                return DeviceDiscoveryKt.a(this.argument, (HttpTimeoutConfig) receiver);
            case 5:
                return LocationResolutionTracker.a(this.argument, (Map.Entry) receiver);
            case 6:
                return ActionKt.a(this.argument, (HttpTimeoutConfig) receiver);
            case 7:
                // Cases 7 to 14, 19 to 25 and 28 all take a SQLiteConnection receiver, so a caller
                // building one of these must invoke it with a database connection.
                return MediaLibraryDao_Impl.b(this.argument, (SQLiteConnection) receiver);
            case 8:
                return MediaLibraryDao_Impl.d(this.argument, (SQLiteConnection) receiver);
            case 9:
                return MediaLibraryDao_Impl.j(this.argument, (SQLiteConnection) receiver);
            case 10:
                return MediaLibraryDao_Impl.m(this.argument, (SQLiteConnection) receiver);
            case 11:
                return MediaLibraryDao_Impl.h(this.argument, (SQLiteConnection) receiver);
            case 12:
                return MediaLibraryDao_Impl.f(this.argument, (SQLiteConnection) receiver);
            case 13:
                return MediaLibraryDao_Impl.c(this.argument, (SQLiteConnection) receiver);
            case 14:
                return MediaLibraryDao_Impl.g(this.argument, (SQLiteConnection) receiver);
            case 15:
                return AndroidCursorHandle_androidKt.f(this.argument, (CacheDrawScope) receiver);
            case 16:
                return CoreTextFieldKt.d(this.argument, (SemanticsPropertyReceiver) receiver);
            case 17:
                // Cases 17 and 18 take a SupportSQLiteDatabase rather than a SQLiteConnection,
                // even though both are database handles.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(this.argument, (SupportSQLiteDatabase) receiver);
            case 18:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g(this.argument, (SupportSQLiteDatabase) receiver);
            case 19:
                return VideoCacheLookup_Impl.d(this.argument, (SQLiteConnection) receiver);
            case 20:
                return VideoCacheLookup_Impl.b(this.argument, (SQLiteConnection) receiver);
            case 21:
                return VideoDownloadDao_Impl.r(this.argument, (SQLiteConnection) receiver);
            case 22:
                return VideoDownloadDao_Impl.m(this.argument, (SQLiteConnection) receiver);
            case 23:
                return VideoDownloadDao_Impl.q(this.argument, (SQLiteConnection) receiver);
            case 24:
                return VideoDownloadDao_Impl.B(this.argument, (SQLiteConnection) receiver);
            case 25:
                return VideoDownloadDao_Impl.g(this.argument, (SQLiteConnection) receiver);
            case 26:
                return BatchDownloadCoordinator.c(this.argument, (BatchDownloadTask) receiver);
            case 27:
                return BatchDownloadCoordinator.d(this.argument, (BatchDownloadTask) receiver);
            case 28:
                return EpisodeWatchStateDao_Impl.c(this.argument, (SQLiteConnection) receiver);
            // Reached by selector 29 and by every value not matched above, so a selector outside 0
            // to 28 still calls this target rather than throwing.
            default:
                return DanmakuInputBarKt.n(this.argument, (SemanticsPropertyReceiver) receiver);
        }
    }
}
