/*
 * Turns a Koin definition, a two-argument function given the Scope and the ParametersHolder, into
 * a call to one of thirteen provider functions. Each provider also gets the ApiProperties captured
 * at construction. The selector is also fixed at construction and picks the provider on every
 * invoke. The properties object goes unchanged to whichever provider runs.
 */
package app.di.bindings;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.secure.ApiProperties;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ApiPropertiesDispatcher implements Function2 {

    /**
     * Selects the provider: values 0 to 11 call the function with the same number, and any other
     * value, including a negative one, falls through to provideWithProperties12.
     */
    public final int selector;
    public final ApiProperties properties;

    public ApiPropertiesDispatcher(ApiProperties properties, int selector) {
        this.selector = selector;
        this.properties = properties;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be the Scope and p2 the ParametersHolder. Arguments of any other type throw
        // ClassCastException here, before a provider runs.
        Scope scope = (Scope) p1;
        ParametersHolder holder = (ParametersHolder) p2;
        switch (selector) {
            case 0: return KtorApiAutoConfigurationKt.provideWithProperties0(properties, scope, holder);
            case 1: return KtorApiAutoConfigurationKt.provideWithProperties1(properties, scope, holder);
            case 2: return KtorApiAutoConfigurationKt.provideWithProperties2(properties, scope, holder);
            case 3: return KtorApiAutoConfigurationKt.provideWithProperties3(properties, scope, holder);
            case 4: return KtorApiAutoConfigurationKt.provideWithProperties4(properties, scope, holder);
            case 5: return KtorApiAutoConfigurationKt.provideWithProperties5(properties, scope, holder);
            case 6: return KtorApiAutoConfigurationKt.provideWithProperties6(properties, scope, holder);
            case 7: return KtorApiAutoConfigurationKt.provideWithProperties7(properties, scope, holder);
            case 8: return KtorApiAutoConfigurationKt.provideWithProperties8(properties, scope, holder);
            case 9: return KtorApiAutoConfigurationKt.provideWithProperties9(properties, scope, holder);
            case 10: return KtorApiAutoConfigurationKt.provideWithProperties10(properties, scope, holder);
            case 11: return KtorApiAutoConfigurationKt.provideWithProperties11(properties, scope, holder);
            default: return KtorApiAutoConfigurationKt.provideWithProperties12(properties, scope, holder);
        }
    }
}
