/*
 * Binds one HoneyAdEnvironmentProperties value to one of three configuration helpers, chosen by
 * kind. The same properties can then be applied, as a Function1, to a Koin properties scope, an
 * API properties scope or a device fingerprint scope.
 */
package app.koin;

import com.yy.myuko.api.secure.ApiDeviceFingerprintPropertiesScope;
import com.yy.myuko.api.secure.ApiPropertiesScope;
import com.yy.myuko.application.di.HoneyAdEnvironmentProperties;
import com.yy.myuko.application.di.HoneyAdEnvironmentPropertiesKt;
import com.yy.myuko.component.koin.KoinProperties;

import kotlin.jvm.functions.Function1;

public final class HoneyAdPropertiesLambda implements Function1 {
    // Selects which of the merged lambda bodies invoke runs.
    public final int kind;
    /**
     * Captured at construction and passed as the first argument in every branch.
     */
    public final HoneyAdEnvironmentProperties $properties;

    public HoneyAdPropertiesLambda(HoneyAdEnvironmentProperties honeyAdEnvironmentProperties, int i) {
        this.kind = i;
        this.$properties = honeyAdEnvironmentProperties;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (kind) {
            case 0:
                return HoneyAdEnvironmentPropertiesKt.applyKoinProperties($properties, (KoinProperties) it);
            case 1:
                return HoneyAdEnvironmentPropertiesKt.applyApiProperties($properties, (ApiPropertiesScope) it);
            // Kind 2 lands here, and so does any value other than 0 or 1; the argument is cast to
            // ApiDeviceFingerprintPropertiesScope.
            default:
                return HoneyAdEnvironmentPropertiesKt.applyDeviceFingerprintProperties($properties, (ApiDeviceFingerprintPropertiesScope) it);
        }
    }
}
