/*
 * Wraps a single long so a zero-argument function can later hand it to one of three static targets
 * chosen by kind. The same value goes to the target on every invoke.
 */
package app.delegates.memory;

import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProvider;

import coil3.memory.MemoryCache;

import com.yy.myuko.core.coroutines.flows.ThrottleKt;

import kotlin.jvm.functions.Function0;

/**
 * 将构造时传入的 long 透传给按 kind 选定的静态方法的零参 {@link Function0}。
 *
 * 覆盖三处：MemoryCache.Builder、ContextMenuPopupPositionProvider 与 ThrottleKt.toDuration。
 */
public final class LongArgSupplier implements Function0 {
    public final int kind;
    public final long value;

    public LongArgSupplier(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are matched explicitly. Any other value, including a negative one, reaches
        // ThrottleKt.toDuration.
        switch (kind) {
            case 0: return MemoryCache.Builder.a(value);
            case 1: return ContextMenuPopupPositionProvider.a(value);
            default: return ThrottleKt.toDuration(value);
        }
    }
}
