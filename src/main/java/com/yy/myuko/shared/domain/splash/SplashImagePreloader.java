package com.yy.myuko.shared.domain.splash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SplashImagePreloader {
    /**
     * Suspend call returning Unit; no result value reports whether preloading succeeded.
     */
    Object preload(String url, Continuation<? super Unit> continuation);
}
