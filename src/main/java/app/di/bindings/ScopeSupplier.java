/*
 * Captures a Koin Scope. When invoked with no arguments, it returns the result of one of four
 * scope-based functions, chosen by the selector.
 */
package app.di.bindings;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.shared.data.cast.di.CastDataModuleKt;

import kotlin.jvm.functions.Function0;

import org.koin.core.scope.Scope;

public final class ScopeSupplier implements Function0 {

    public final int selector;
    public final Scope scope;

    public ScopeSupplier(Scope scope, int selector) {
        this.selector = selector;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 2 call the named resolvers, and any other value goes to Scope.a with the
        // same captured scope.
        switch (selector) {
            case 0: return KtorApiAutoConfigurationKt.resolveFromScope0(scope);
            case 1: return KtorApiAutoConfigurationKt.resolveFromScope1(scope);
            case 2: return CastDataModuleKt.resolveFromScope(scope);
            default: return Scope.a(scope);
        }
    }
}
