/*
 * Binds one captured string to a single-argument callback; on invoke it passes that string and the
 * argument to one of twenty-seven static helpers picked by kind. The argument's expected type
 * depends on the branch: a String, a semantics receiver, an SQLite connection, a danmaku item, a
 * state object and others. The result is whatever the helper returns. Nothing checks that kind and
 * argument type agree before invoke, so a mismatch throws ClassCastException at the cast.
 */
package app.dispatch;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.internal.NavControllerImpl;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.yy.myuko.business.skins.data.local.DefaultSkinSource;
import com.yy.myuko.component.hotplug.HotplugConfigurationKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.danmaku.ui.FloatingDanmaku;
import com.yy.myuko.feature.danmaku.ui.StyledDanmaku;
import com.yy.myuko.feature.textbubble.TextBubbleKt;
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool;
import com.yy.myuko.shared.data.danmaku.DanmakuRepositoryImpl;
import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl;
import com.yy.myuko.shared.domain.category.model.FilterDimension;
import com.yy.myuko.shared.domain.download.usecase.BatchDownloadCoordinator;
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCaseKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubState;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubViewModel;

import io.ktor.client.plugins.DefaultRequest;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes a captured string and its argument to one of
 * several helpers, chosen by kind.
 */
public final class SelectorInvoker implements Function1 {

    /**
     * Values 0 to 25 select the explicit cases; 26 or any other value falls through to
     * applyMoreSettingsItemSemantics.
     */
    public final int kind;
    /**
     * Passed as the first argument of every helper, ahead of the cast argument.
     */
    public final String value;

    public SelectorInvoker(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 4, 11, 12, 13, 19 and 20 expect a String argument.
                return DanmakuRepositoryImpl.mapDanmakuId(value, (String)arg);
            case 1:
                // Kinds 1, 2, 3, 25 and the default expect a SemanticsPropertyReceiver.
                return SkipPanelKt.applySkipPanelSemantics(value, (SemanticsPropertyReceiver)arg);
            case 2:
                return SkipPanelKt.applySkipOptionSemantics(value, (SemanticsPropertyReceiver)arg);
            case 3:
                return TextBubbleKt.applyTextBubbleSemantics(value, (SemanticsPropertyReceiver)arg);
            case 4:
                return MediampPlayerPool.mapPlayerPoolKey(value, (String)arg);
            case 5:
                return ResolveVideoStyleTagsUseCaseKt.matchesFilterDimension(value, (FilterDimension)arg);
            case 6:
                return FeedbackDetailScreenKt.createFeedbackDetailViewModel(value, (CreationExtras)arg);
            case 7:
                // Kinds 7 to 10, 22 and 23 expect a SQLiteConnection; example: new
                // SelectorInvoker("k", 7).invoke(conn) calls HomeCacheDao_Impl.queryHomeCache("k",
                // conn).
                return HomeCacheDao_Impl.queryHomeCache(value, (SQLiteConnection)arg);
            case 8:
                return HomeCacheDao_Impl.queryHomeCacheByKey(value, (SQLiteConnection)arg);
            case 9:
                return HomeCacheDao_Impl.removeHomeCache(value, (SQLiteConnection)arg);
            case 10:
                return HomeCacheDao_Impl.removeHomeCacheByKey(value, (SQLiteConnection)arg);
            case 11:
                return DefaultSkinSource.resolveSkinPath(value, (String)arg);
            case 12:
                return NavControllerImpl.a(value, (String)arg);
            case 13:
                return NavControllerImpl.c(value, (String)arg);
            case 14:
                // Kind 14 alone expects a SupportSQLiteDatabase instead of a SQLiteConnection.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(value, (SupportSQLiteDatabase)arg);
            case 15:
                // Kinds 15 to 17 expect a danmaku item: FloatingDanmaku for 15, StyledDanmaku for
                // 16 and 17.
                return DanmakuHostState.matchesFloatingDanmaku(value, (FloatingDanmaku)arg);
            case 16:
                return DanmakuHostState.matchesStyledDanmaku(value, (StyledDanmaku)arg);
            case 17:
                return DanmakuHostState.matchesStyledDanmakuId(value, (StyledDanmaku)arg);
            case 18:
                // Kind 18 expects a Ktor DefaultRequestBuilder.
                return HotplugConfigurationKt.configureDefaultRequest(value, (DefaultRequest.DefaultRequestBuilder)arg);
            case 19:
                return BatchDownloadCoordinator.mapDownloadId(value, (String)arg);
            case 20:
                return BatchDownloadCoordinator.matchesDownloadId(value, (String)arg);
            case 21:
                // Kinds 21 and 24 expect the current screen state object, CommentState and
                // WelfareHubState respectively.
                return CommentViewModel.updateCommentState(value, (CommentState)arg);
            case 22:
                return PlayHistoryRecordDao_Impl.queryPlayHistory(value, (SQLiteConnection)arg);
            case 23:
                return PlayHistoryRecordDao_Impl.removePlayHistory(value, (SQLiteConnection)arg);
            case 24:
                return WelfareHubViewModel.updateWelfareHubState(value, (WelfareHubState)arg);
            case 25:
                return VerticalMoreSettingsPanelKt.applyMoreSettingsSemantics(value, (SemanticsPropertyReceiver)arg);
            default:
                return VerticalMoreSettingsPanelKt.applyMoreSettingsItemSemantics(value, (SemanticsPropertyReceiver)arg);
        }
    }
}
