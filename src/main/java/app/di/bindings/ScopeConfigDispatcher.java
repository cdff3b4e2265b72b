/*
 * Binds a Koin Scope to a one-argument configuration block. This lets each Ktor setup step resolve
 * dependencies from that scope while it configures the object it receives. The selector picks
 * among three HttpClient configurations, a global interceptor configuration and content
 * negotiation; content negotiation also handles any unlisted selector.
 */
package app.di.bindings;

import com.yy.myuko.api.KtorApiAutoConfigurationKt;
import com.yy.myuko.api.interceptor.GlobalInterceptorConfig;
import com.yy.myuko.component.ktor.KtorAutoConfigurationKt;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;

import kotlin.jvm.functions.Function1;

import org.koin.core.scope.Scope;

public final class ScopeConfigDispatcher implements Function1 {

    public final int selector;
    /**
     * Captured at construction and passed unchanged to every target, next to the config object
     * that invoke receives.
     */
    public final Scope scope;

    public ScopeConfigDispatcher(Scope scope, int selector) {
        this.selector = selector;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0: return KtorApiAutoConfigurationKt.configureClient0(scope, (HttpClientConfig) p1);
            case 1: return KtorApiAutoConfigurationKt.configureClient1(scope, (HttpClientConfig) p1);
            case 2: return KtorApiAutoConfigurationKt.configureClient2(scope, (HttpClientConfig) p1);
            case 3: return KtorApiAutoConfigurationKt.configureGlobalInterceptor(scope, (GlobalInterceptorConfig) p1);
            default: return KtorAutoConfigurationKt.configureContentNegotiation(scope, (ContentNegotiationConfig) p1);
        }
    }
}
