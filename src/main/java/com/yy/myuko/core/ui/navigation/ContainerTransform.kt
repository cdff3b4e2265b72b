package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.saveable.rememberSaveable
import com.yy.myuko.core.ui.foundation.animate.LocalSharedTransitionScope

/*
 * 容器变换（共享元素）token 的生成与记忆。
 */

/**
 * Format is "ct-<scope>-<key>"; for example, scope "home" and key 42 give "ct-home-42".
 */
fun containerTransformToken(scope: Any?, key: Any?): String = "ct-$scope-$key"

/**
 * 没有共享转场作用域时返回 null；否则按 key 与当前组合位置生成 token，并跨配置变更保存。
 */
@Composable
fun rememberContainerTransformToken(key: Any?): String? {
    // Without a shared transition scope no token is made and null is returned.
    if (LocalSharedTransitionScope.current == null) return null
    // The composite key hash ties the token to this call site, so two call sites with the same
    // key get different tokens.
    val compositeKeyHash = currentCompositeKeyHashCode
    // rememberSaveable is keyed on key. The token survives configuration changes and is
    // regenerated only when key changes.
    return rememberSaveable(key) { containerTransformTokenFor(compositeKeyHash, key) }
}

/**
 * The arguments are swapped: route becomes the scope part and the hash the key part. Route "A"
 * with hash 7 gives "ct-A-7".
 */
private fun containerTransformTokenFor(key: Long, route: Any?): String =
    containerTransformToken(route, key)
