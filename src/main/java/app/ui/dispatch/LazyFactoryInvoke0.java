/*
 * A zero-argument function object whose invoke() uses an integer fixed at construction to pick one
 * of thirty no-argument factory calls, and returns that call's result unchanged. A caller creates
 * one instance per factory by passing its index, then hands the instance to any API that takes a
 * Function0. Nothing runs until invoke() is called. This class caches nothing, so every invoke()
 * calls the chosen factory again.
 */
package app.ui.dispatch;

import com.yy.myuko.application.di.HoneyAdEnvironmentPropertiesKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPlatformWindow_androidKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToasterKt;
import com.yy.myuko.core.ui.navigation.MyukoNavigatorKt;
import com.yy.myuko.feature.zhuquedownload.internal.ZhuqueDownloadJsonResult;
import com.yy.myuko.feature.zhuquedownload.internal.ZhuqueUnpackJsonResult;
import com.yy.myuko.shared.data.favorite.model.FavoriteBatchDeleteRequest;
import com.yy.myuko.shared.data.favorite.model.FavoriteListApiData;
import com.yy.myuko.shared.data.favorite.model.FavoriteStatusApiData;
import com.yy.myuko.shared.data.favorite.model.FavoriteStatusRequest;
import com.yy.myuko.shared.presentation.bubbleskin.LocalBubbleSkinCatalogKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.ComposableSingletons$FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;

import kotlin.jvm.functions.Function0;

import kotlinx.datetime.UtcOffsetJvmKt;
import kotlinx.datetime.YearMonthJvmKt;
import kotlinx.datetime.format.LocalDateFormatKt;
import kotlinx.datetime.format.LocalDateTimeFormatKt;
import kotlinx.datetime.format.LocalTimeFormatKt;
import kotlinx.datetime.format.UtcOffsetFormatKt;
import kotlinx.datetime.format.YearMonthFormatKt;

public final class LazyFactoryInvoke0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    /**
     * The index is stored as given and never range-checked. Any value outside 0 to 28, including a
     * negative one, reaches the default branch.
     */
    public LazyFactoryInvoke0(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each of cases 0 to 28 forwards to exactly one factory. Callers' indexes must match these
        // numbers, so inserting or reordering a case silently changes what every existing index
        // produces.
        switch (kind) {
            case 0:
                return ToastPlatformWindow_androidKt.defaultToastWindowState();
            case 1:
                return ToastPlatformWindow_androidKt.defaultToastWindowHost();
            case 2:
                return ToastPlatformWindow_androidKt.defaultToastWindowPosition();
            case 3:
                return ToasterKt.defaultToaster();
            case 4:
                return ZhuqueDownloadJsonResult.lazySerializer();
            case 5:
                return ZhuqueUnpackJsonResult.lazySerializer();
            case 6:
                return FavoriteBatchDeleteRequest.lazySerializer();
            case 7:
                return FavoriteListApiData.lazySerializer();
            case 8:
                return FavoriteStatusApiData.lazySerializer();
            case 9:
                return FavoriteStatusRequest.lazySerializer();
            case 10:
                return ComposableSingletons$FeedbackListScreenKt.titleContent();
            case 11:
                return ComposableSingletons$FeedbackListScreenKt.emptyContent();
            case 12:
                return FeedbackListScreenKt.feedbackListDefault();
            case 13:
                return UtcOffsetJvmKt.a();
            case 14:
                return UtcOffsetJvmKt.b();
            case 15:
                return UtcOffsetJvmKt.c();
            case 16:
                return YearMonthJvmKt.a();
            case 17:
                return HoneyAdEnvironmentPropertiesKt.defaultAdEnvironmentProperties();
            case 18:
                return MyukoNavigatorKt.defaultNavigator();
            case 19:
                return LocalBubbleSkinCatalogKt.defaultBubbleSkinCatalog();
            case 20:
                return LocalBubbleSkinCatalogKt.defaultBubbleSkin();
            case 21:
                return AllFilmScreenKt.allFilmDefault();
            case 22:
                return LocalDateFormatKt.d();
            case 23:
                return LocalDateFormatKt.a();
            case 24:
                return LocalDateTimeFormatKt.b();
            case 25:
                return LocalTimeFormatKt.e();
            case 26:
                return UtcOffsetFormatKt.n();
            case 27:
                return UtcOffsetFormatKt.f();
            case 28:
                return UtcOffsetFormatKt.k();
            // Index 29 and every unmatched value end up here. For example, kind = 42 and kind = -1
            // both return YearMonthFormatKt.b().
            default:
                return YearMonthFormatKt.b();
        }
    }
}
