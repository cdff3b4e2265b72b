/*
 * Bundles the sign-retry install and configure helpers into one Function1 that carries
 * ApiProperties, a Koin Scope and an EncryptionSDKManager. All three, plus the single argument,
 * are forwarded to the helper the index picks. Index 0 expects an HttpClientConfig, and every
 * other index expects an ApiSignRetryPluginConfig.
 */
package app.di.bindings;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.secure.ApiProperties;
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager;
import com.yy.myuko.api.secure.sign.ApiSignRetryPluginConfig;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

import org.koin.core.scope.Scope;

// Shared lambda body; index selects installing or configuring sign retry.
public final class ApiSignRetryConfigLambda implements Function1 {
    public final EncryptionSDKManager encryptionManager;
    public final int index;
    public final ApiProperties properties;
    public final Scope scope;

    public ApiSignRetryConfigLambda(ApiProperties apiProperties, Scope scope, EncryptionSDKManager encryptionSDKManager, int i) {
        this.index = i;
        this.properties = apiProperties;
        this.scope = scope;
        this.encryptionManager = encryptionSDKManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any index other than 0, for example 1 or 5, reaches the configure call, so the branch is
        // chosen by the index alone and never by the argument's type.
        switch (this.index) {
            case 0:
                return KtorApiAutoConfigurationKt.installApiSignRetryPlugin(this.properties, this.scope, this.encryptionManager, (HttpClientConfig) obj);
            default:
                return KtorApiAutoConfigurationKt.configureSignRetry(this.properties, this.scope, this.encryptionManager, (ApiSignRetryPluginConfig) obj);
        }
    }
}
