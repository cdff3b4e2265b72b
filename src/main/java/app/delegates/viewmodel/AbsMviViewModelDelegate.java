/*
 * Holds one AbsMviViewModel and exposes one of two of its static accessors as a zero-argument
 * function. Each call passes the held instance to the accessor that kind selects.
 */
package app.delegates.viewmodel;

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 持有 AbsMviViewModel 实例，将两个静态方法
 * （{@link AbsMviViewModel#provideState}、{@link AbsMviViewModel#provideEffect}）透传为 {@link Function0}。
 */
public final class AbsMviViewModelDelegate implements Function0 {
    public final int kind;
    public final AbsMviViewModel target;

    public AbsMviViewModelDelegate(AbsMviViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls provideState. Any other value, including negatives, calls provideEffect, so
        // a typo in kind never fails.
        switch (kind) {
            case 0: return AbsMviViewModel.provideState(target);
            default: return AbsMviViewModel.provideEffect(target);
        }
    }
}
