package com.yy.myuko.core.platform;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * The platform is resolved once, when the class is first initialised, and the result is kept for
 * every later call.
 */
public abstract class PlatformKt {
    // Holds either the resolved platform or the failure raised while resolving it.
    private static final Object _currentPlatform;

    static {
        Object result;
        try {
            result = Result.constructor_impl(Platform_androidKt.currentPlatformImpl());
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        _currentPlatform = result;
    }

    public static final Platform currentPlatform() {
        Object result = _currentPlatform;
        ResultKt.throwOnFailure(result);
        return (Platform) result;
    }
}
