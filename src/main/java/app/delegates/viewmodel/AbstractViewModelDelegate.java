/*
 * Holds one AbstractViewModel and exposes one of two of its static accessors as a zero-argument
 * function. Each call passes the held instance to the accessor that kind selects.
 */
package app.delegates.viewmodel;

import com.yy.myuko.core.ui.foundation.viewmodel.AbstractViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 持有 AbstractViewModel 实例，将两个静态方法（{@link AbstractViewModel#provideScope}、
 * {@link AbstractViewModel#provideLoading}）透传为 {@link Function0}。
 */
public final class AbstractViewModelDelegate implements Function0 {
    public final int kind;
    public final AbstractViewModel target;

    public AbstractViewModelDelegate(AbstractViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls provideScope. Every other value, including negatives, calls provideLoading,
        // so an unexpected kind never fails.
        switch (kind) {
            case 0: return AbstractViewModel.provideScope(target);
            default: return AbstractViewModel.provideLoading(target);
        }
    }
}
