/*
 * Holds one AbsMvvmViewModel and exposes one of two of its static accessors as a zero-argument
 * function. Each call passes the held instance to the accessor that kind selects.
 */
package app.delegates.viewmodel;

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel;

import kotlin.jvm.functions.Function0;

/**
 * 持有 AbsMvvmViewModel 实例，将两个静态方法
 * （{@link AbsMvvmViewModel#provideUiState}、{@link AbsMvvmViewModel#provideEvent}）透传为 {@link Function0}。
 */
public final class AbsMvvmViewModelDelegate implements Function0 {
    public final int kind;
    public final AbsMvvmViewModel target;

    public AbsMvvmViewModelDelegate(AbsMvvmViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls provideUiState. Every other value, including negatives, calls provideEvent,
        // so an unexpected kind never fails.
        switch (kind) {
            case 0: return AbsMvvmViewModel.provideUiState(target);
            default: return AbsMvvmViewModel.provideEvent(target);
        }
    }
}
