/*
 * Carries two captured strings into a one-argument callback whose argument type depends on the
 * index. Case 0 takes CreationExtras to create a view model, cases 1 to 4 take an SQLiteConnection
 * for the four HomeCacheDao_Impl queries, and any other index takes a HotplugArc1AuthConfig. The
 * strings are passed in the same order to every target, so their meaning is whatever each target
 * gives its first and second parameter.
 */
package app.film.lambda;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.component.hotplug.HotplugArc1AuthConfig;
import com.yy.myuko.component.hotplug.HotplugConfigurationKt;
import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;

import kotlin.jvm.functions.Function1;

/**
 * 捕获两个字符串的单参数 lambda：ViewModel 工厂、SQLiteConnection 上的 DAO 操作或热插拔鉴权配置。
 *
 * <p>按 {@code caseIndex} 分派。
 */
public final class DaoConnectionFunction1 implements Function1<Object, Object> {
    public final int caseIndex;

    /**
     * Always passed first; neither string is checked for null here.
     */
    public final String firstString;

    public final String secondString;

    public DaoConnectionFunction1(String firstString, String secondString, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstString = firstString;
        this.secondString = secondString;
    }

    @Override
    public Object invoke(Object arg1) {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                return AllFilmScreenKt.createViewModel(firstString, secondString, (CreationExtras) arg1);
            case 1:
                // Cases 1 to 4 share the same three arguments, so only the index separates these
                // four DAO calls.
                return HomeCacheDao_Impl.queryCacheByKeys(firstString, secondString, (SQLiteConnection) arg1);
            case 2:
                return HomeCacheDao_Impl.findCacheByKeys(firstString, secondString, (SQLiteConnection) arg1);
            case 3:
                return HomeCacheDao_Impl.loadCacheByKeys(firstString, secondString, (SQLiteConnection) arg1);
            case 4:
                return HomeCacheDao_Impl.readCacheByKeys(firstString, secondString, (SQLiteConnection) arg1);
            // Any index above 4 or below 0 casts arg1 to HotplugArc1AuthConfig.
            default:
                return HotplugConfigurationKt.configureArc1Auth(firstString, secondString, (HotplugArc1AuthConfig) arg1);
        }
    }
}
