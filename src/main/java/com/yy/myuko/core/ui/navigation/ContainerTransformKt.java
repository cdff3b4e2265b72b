package com.yy.myuko.core.ui.navigation;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.saveable.RememberSaveableKt;

import com.yy.myuko.core.ui.foundation.animate.SharedElementsKt;

import kotlin.jvm.functions.Function0;

/**
 * 容器变换（共享元素）token 的生成与记忆。
 */
public abstract class ContainerTransformKt {
    /**
     * Format is "ct-<scope>-<key>"; for example, scope "home" and key 42 give "ct-home-42".
     */
    public static final String containerTransformToken(Object scope, Object key) {
        return "ct-" + scope + "-" + key;
    }

    /**
     * 没有共享转场作用域时返回 null；否则按 key 与当前组合位置生成 token，并跨配置变更保存。
     */
    @Composable
    @FunctionKeyMeta(endOffset = 1792, key = 1351910998, startOffset = 1537)
    public static final String rememberContainerTransformToken(Object key, Composer composer, int changed) {
        composer.startReplaceGroup(1351910998);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1351910998, changed, -1, "com.yy.myuko.core.ui.navigation.rememberContainerTransformToken (ContainerTransform.kt:38)");
        }
        // Without a shared transition scope no token is made and null is returned. The replace
        // group must still be ended before returning.
        if (composer.consume(SharedElementsKt.getLocalSharedTransitionScope()) == null) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceGroup();
            return null;
        }
        // The composite key hash ties the token to this call site, so two call sites with the same
        // key get different tokens.
        long compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0);
        Object[] objArr = {key};
        // The cached factory is rebuilt when the key instance or the call-site hash changes.
        boolean invalid = composer.changedInstance(key) | composer.changed(compositeKeyHash);
        Object factory = composer.rememberedValue();
        if (invalid || factory == Composer.Companion.getEmpty()) {
            factory = (Function0<String>) () -> containerTransformTokenFor(compositeKeyHash, key);
            composer.updateRememberedValue(factory);
        }
        // rememberSaveable is keyed on key. The token survives configuration changes and is
        // regenerated only when key changes.
        String resolveSharedTransitionToken = (String) RememberSaveableKt.rememberSaveable(objArr, (Function0) factory, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return resolveSharedTransitionToken;
    }

    /**
     * The arguments are swapped: route becomes the scope part and the hash the key part. Route "A"
     * with hash 7 gives "ct-A-7".
     */
    private static final String containerTransformTokenFor(long key, Object route) {
        return containerTransformToken(route, Long.valueOf(key));
    }
}
