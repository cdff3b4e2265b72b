/*
 * Puts the two HTTP logging helpers behind one Function1 that captures ApiProperties and an
 * EncryptionSDKManager and passes both to whichever helper the index selects. Index 0 treats the
 * argument as an HttpClientConfig, and any other index treats it as an ApiHttpLoggingConfig.
 */
package app.di.bindings;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.logging.ApiHttpLoggingConfig;
import com.yy.myuko.api.secure.ApiProperties;
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

// Shared lambda body; index selects installing or configuring HTTP logging.
public final class ApiLoggingConfigLambda implements Function1 {
    public final EncryptionSDKManager encryptionManager;
    public final int index;
    public final ApiProperties properties;

    public ApiLoggingConfigLambda(ApiProperties apiProperties, EncryptionSDKManager encryptionSDKManager, int i) {
        this.index = i;
        this.properties = apiProperties;
        this.encryptionManager = encryptionSDKManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 is special: 1, 2 or -1 all take the configure branch, and an argument of the
        // wrong type fails with ClassCastException at the cast.
        switch (this.index) {
            case 0:
                return KtorApiAutoConfigurationKt.installApiHttpLogging(this.properties, this.encryptionManager, (HttpClientConfig) obj);
            default:
                return KtorApiAutoConfigurationKt.configureHttpLogging(this.properties, this.encryptionManager, (ApiHttpLoggingConfig) obj);
        }
    }
}
