/*
 * Adapts two telemetry builders to a two-argument function that takes a Koin Scope and a
 * ParametersHolder. The TelemetryProperties given at construction are bound into every call. Index
 * 0 builds through createTelemetryInstance, and any other value builds through
 * createSecondaryTelemetryInstance.
 */
package telemetry;

import com.yy.myuko.component.telemetry.TelemetryAutoConfigurationKt;
import com.yy.myuko.component.telemetry.TelemetryProperties;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class TelemetryScopeFunction implements Function2 {
    public final int index;
    public final TelemetryProperties properties;

    public TelemetryScopeFunction(TelemetryProperties telemetryProperties, int i) {
        this.index = i;
        this.properties = telemetryProperties;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        // Both casts run before the switch because both branches need the same two types. A wrong
        // argument type fails here whatever the index is.
        Scope scope = (Scope) obj;
        ParametersHolder parametersHolder = (ParametersHolder) obj2;
        switch (i) {
            case 0:
                return TelemetryAutoConfigurationKt.createTelemetryInstance(this.properties, scope, parametersHolder);
            // Index 1 and any other non-zero value, including negative ones, reach this branch.
            default:
                return TelemetryAutoConfigurationKt.createSecondaryTelemetryInstance(this.properties, scope, parametersHolder);
        }
    }
}
