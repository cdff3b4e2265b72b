/*
 * Adapts the Ktor API auto-configuration helpers to a single Function1. Each instance captures an
 * ApiProperties, a Koin Scope and a fixed index, and invoke passes those two values plus its one
 * argument to the helper the index picks, returning that helper's result unchanged. Indexes 0 to 3
 * expect an HttpClientConfig argument, 4 to 6 expect a specific plugin config object, and every
 * other index expects an ApiSecurityConfig.
 */
package app.di.bindings;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.heartbeat.ApiKeyVersionInterceptorPluginConfig;
import com.yy.myuko.api.secure.ApiProperties;
import com.yy.myuko.api.secure.ApiSecurityConfig;
import com.yy.myuko.api.secure.encryption.ApiEncryptedTransportPluginConfig;
import com.yy.myuko.api.secure.fingerprint.ApiDeviceFingerprintPluginConfig;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

import org.koin.core.scope.Scope;

// Shared lambda body; index selects which API plugin setup step runs.
public final class ApiConfigLambda implements Function1 {
    /**
     * Set only in the constructor, so one instance reaches the same helper on every call; any
     * value outside 0 to 6, such as 7 or -1, takes the default branch.
     */
    public final int index;
    public final ApiProperties properties;
    public final Scope scope;

    public ApiConfigLambda(ApiProperties apiProperties, Scope scope, int i) {
        this.index = i;
        this.properties = apiProperties;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type the chosen helper takes, so a mismatched object throws
        // ClassCastException here. A null argument passes the cast and reaches the helper as null.
        switch (this.index) {
            case 0:
                return KtorApiAutoConfigurationKt.installKeyVersionInterceptor(this.properties, this.scope, (HttpClientConfig) obj);
            case 1:
                return KtorApiAutoConfigurationKt.installEncryptedTransport(this.properties, this.scope, (HttpClientConfig) obj);
            case 2:
                return KtorApiAutoConfigurationKt.installApiDeviceFingerprint(this.properties, this.scope, (HttpClientConfig) obj);
            case 3:
                return KtorApiAutoConfigurationKt.installApiSecurityPlugin(this.properties, this.scope, (HttpClientConfig) obj);
            case 4:
                return KtorApiAutoConfigurationKt.configureDeviceFingerprint(this.properties, this.scope, (ApiDeviceFingerprintPluginConfig) obj);
            case 5:
                return KtorApiAutoConfigurationKt.configureKeyVersionInterceptor(this.properties, this.scope, (ApiKeyVersionInterceptorPluginConfig) obj);
            case 6:
                return KtorApiAutoConfigurationKt.configureEncryptedTransport(this.properties, this.scope, (ApiEncryptedTransportPluginConfig) obj);
            default:
                return KtorApiAutoConfigurationKt.configureApiSecurity(this.properties, this.scope, (ApiSecurityConfig) obj);
        }
    }
}
