/*
 * A four-argument function object that captures a single untyped target. On invoke(), it casts the
 * target and the four call arguments to the types that one of five helpers expects. Branches 0, 1
 * and 4 take a Composer and an Integer among their arguments. Branches 2 and 3 take no Composer
 * and instead forward font arguments or SQLite query arguments. The target's runtime type must
 * match the branch chosen by kind, because the cast only happens when invoke() runs.
 */
package wellevex;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.danmaku.ui.DanmakuItemsCollector;
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;
import com.yy.myuko.shared.presentation.screen.main.MainPage;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.jvm.functions.Function4;

public final class ScreenInvoke4 implements Function4 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    /**
     * Each branch casts this differently: a FeedbackDetailUiState for 0, a Function4 for 1, an
     * AndroidParagraphIntrinsics for 2, a SupportSQLiteQuery for 3, and a DanmakuHostState for any
     * other kind.
     */
    public final Object target;

    /**
     * No type check happens here. A mismatched target only shows up as a ClassCastException on the
     * first invoke().
     */
    public ScreenInvoke4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                FeedbackReply feedbackReply = (FeedbackReply) obj2;
                Composer composer = (Composer) obj3;
                int intValue = ((Integer) obj4).intValue();
                // In every branch, the captured target goes first in the call, followed by the
                // invoke() arguments in their original order.
                FeedbackDetailUiState feedbackDetailUiState = (FeedbackDetailUiState) target;
                return FeedbackDetailScreenKt.feedbackReplyItem(feedbackDetailUiState, lazyItemScope, feedbackReply, composer, intValue);
            case 1:
                AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
                MainPage mainPage = (MainPage) obj2;
                Composer composer2 = (Composer) obj3;
                int intValue2 = ((Integer) obj4).intValue();
                Function4 function4 = (Function4) target;
                return MainScreenKt.mainPageContent(function4, animatedContentScope, mainPage, composer2, intValue2);
            case 2:
                // Branches 2 and 3 pass all four arguments through as objects, with no Composer or
                // Integer unboxing.
                AndroidParagraphIntrinsics androidParagraphIntrinsics = (AndroidParagraphIntrinsics) target;
                return AndroidParagraphIntrinsics.a(androidParagraphIntrinsics, (FontFamily) obj, (FontWeight) obj2, (FontStyle) obj3, (FontSynthesis) obj4);
            case 3:
                SupportSQLiteQuery supportSQLiteQuery = (SupportSQLiteQuery) target;
                return FrameworkSQLiteDatabase.g(supportSQLiteQuery, (SQLiteDatabase) obj, (SQLiteCursorDriver) obj2, (String) obj3, (SQLiteQuery) obj4);
            // Here obj2 is an Integer that is unboxed to a plain int, and the Composer arrives as
            // the third argument. A null obj2 fails on unboxing.
            default:
                DanmakuItemsCollector danmakuItemsCollector = (DanmakuItemsCollector) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int intValue4 = ((Integer) obj4).intValue();
                DanmakuHostState danmakuHostState = (DanmakuHostState) target;
                return DanmakuHostKt.danmakuItemsContent(danmakuHostState, danmakuItemsCollector, intValue3, composer3, intValue4);
        }
    }
}
