package com.yy.myuko.shared.domain.splash;

import arrow.core.Either;

import com.yy.myuko.shared.domain.splash.error.SplashError;
import com.yy.myuko.shared.domain.splash.model.SplashDataContent;

import kotlin.coroutines.Continuation;

/**
 * 启动页数据仓库接口
 *
 * 定义数据访问契约
 */
public interface SplashRepository {

    Object fetchSplashContent(Continuation<? super Either<? extends SplashError, SplashDataContent>> continuation);

    boolean isFirstLaunch();

    void alreadyFirstLaunch();

    /**
     * The returning cache is read and written synchronously, unlike fetchSplashContent, which
     * suspends.
     */
    SplashDataContent readReturningCache();

    void writeReturningCache(SplashDataContent content);

    void clearReturningCache();
}
