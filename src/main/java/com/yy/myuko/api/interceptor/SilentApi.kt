/*
 * Lets a coroutine mark which exception-handler scopes are silenced for the requests made inside
 * it.
 */
package com.yy.myuko.api.interceptor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** 处理器所属的静默范围；[All] 覆盖全部。 */
enum class SilentScope {
    All,
    Login,
    Challenge,
}

/**
 * 协程上下文元素：在 `withContext(SilentApi(setOf(SilentScope.Login))) { ... }` 内发起的请求出错时，
 * 被 [scopes] 覆盖的 [ApiExceptionHandler] 不再运行（错误照常返回给调用方）。
 */
class SilentApi(val scopes: Set<SilentScope>) : AbstractCoroutineContextElement(Key) {

    /**
     * Example: SilentApi(setOf(Login)) covers Login but not Challenge, while setOf(All) covers
     * every scope; the empty set in none covers nothing.
     */
    fun covers(scope: SilentScope): Boolean = SilentScope.All in scopes || scope in scopes

    companion object Key : CoroutineContext.Key<SilentApi> {
        /** 不静默任何处理器。 */
        val none: SilentApi = SilentApi(emptySet())
    }
}
