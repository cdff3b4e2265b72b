package com.yy.myuko.application.di

import com.yy.myuko.api.interceptor.ApiExceptionHandler
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.core.ui.foundation.overlay.OverlayProvider
import com.yy.myuko.shared.domain.login.LoginExceptionHandler
import com.yy.myuko.shared.domain.login.LoginOverlay
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * 登录拦截器模块装配入口
 *
 * 注册策略：
 * - LoginOverlay 注册为单例，并绑定为 OverlayProvider
 * - LoginExceptionHandler 注册为单例，并绑定为 ApiExceptionHandler 实现
 */
private val LoginInterceptorModule = module {
    // 注册：LoginOverlay → 单例
    single<LoginOverlay> {
        // Also bound as OverlayProvider, so resolving either type yields this same instance.
        LoginOverlay()
    }.bind<OverlayProvider>()

    // 注册：登录异常处理器 → 作为 ApiExceptionHandler 注册
    single<LoginExceptionHandler> {
        // Uses the same LoginOverlay singleton that is exposed as OverlayProvider, so handler and
        // provider share one overlay.
        LoginExceptionHandler(
            overlay = get<LoginOverlay>(),
            logout = get(),
        )
    }
        .bind<ApiExceptionHandler>()
}

val loginInterceptorModules: KoinBootDSL.() -> Unit = { modules(LoginInterceptorModule) }
