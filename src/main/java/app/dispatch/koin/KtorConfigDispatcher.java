/*
 * Serves as the Koin definition callback for the Ktor HTTP engine and the HTTP client: Koin calls
 * invoke with the resolving Scope and the ParametersHolder. Index 0 produces the engine, and every
 * other index produces the client. Both branches share the same captured KtorProperties.
 */
package app.dispatch.koin;

import com.yy.myuko.component.ktor.KtorAutoConfigurationKt;
import com.yy.myuko.component.ktor.KtorProperties;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class KtorConfigDispatcher implements Function2 {
    /**
     * Captured once and passed unchanged to both definitions, so the engine and the client read
     * the same settings.
     */
    public final KtorProperties ktorProperties;

    public KtorConfigDispatcher(KtorProperties ktorProperties, int index) {
        this.index = index;
        this.ktorProperties = ktorProperties;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (index) {
            case 0: {
                Scope scope = (Scope) p1;
                return KtorAutoConfigurationKt.httpEngineDefinition(ktorProperties, scope, (ParametersHolder) p2);
            }
            // The default branch handles every index except 0, so the client is built for any
            // unexpected value too.
            default: {
                Scope scope = (Scope) p1;
                ParametersHolder parameters = (ParametersHolder) p2;
                return KtorAutoConfigurationKt.httpClientDefinition(ktorProperties, scope, parameters);
            }
        }
    }

    public final int index;
}
