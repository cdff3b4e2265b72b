/*
 * Binds one AppLike instance to a Koin setup step so it can be passed where a one-argument
 * function is expected. kind picks which of two AppLike static functions receives the instance
 * together with the caller's argument.
 */
package app.delegates.koin;

import com.yy.myuko.app.tinker.AppLike;
import com.yy.myuko.component.koin.KoinBootDSL;

import kotlin.jvm.functions.Function1;

import org.koin.core.KoinApplication;

/**
 * 持有 AppLike 实例，将调用参数透传给对应的 AppLike 配置函数的单参 {@link Function1}。
 *
 * 覆盖两处 Koin 启动配置：
 *  - AppLike.configureKoinDsl(AppLike, KoinBootDSL)
 *  - AppLike.registerApplicationDefinition(AppLike, KoinApplication)
 */
public final class AppLikeDelegate implements Function1 {
    public final int kind;
    public final AppLike app;

    public AppLikeDelegate(AppLike app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 expects a KoinBootDSL and any other kind a KoinApplication. Passing the other
        // type throws ClassCastException.
        switch (kind) {
            case 0: return AppLike.configureKoinDsl(app, (KoinBootDSL) arg);
            default: return AppLike.registerApplicationDefinition(app, (KoinApplication) arg);
        }
    }
}
