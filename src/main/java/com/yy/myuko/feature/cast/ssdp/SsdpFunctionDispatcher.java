/*
 * A one-argument function whose body is fixed by the integer passed to the constructor. Ids 0 to 3
 * hand the argument to DefaultSsdpDiscoveryDependencies to configure a UDP socket, an HTTP client,
 * its timeout and its user agent; any other id checks a network interface through
 * JvmSsdpAliveListener.
 */
package com.yy.myuko.feature.cast.ssdp;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.plugins.UserAgentConfig;
import io.ktor.network.sockets.SocketOptions;

import java.net.NetworkInterface;

import kotlin.jvm.functions.Function1;

// Forwards to the lambda body selected by lambdaId.
public final class SsdpFunctionDispatcher implements Function1 {
    public final int lambdaId;

    public SsdpFunctionDispatcher(int i) {
        this.lambdaId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.lambdaId;
        // The argument is cast without a check, so an argument whose type doesn't match its id
        // fails with ClassCastException; an id such as 4 or -1 reaches the default.
        switch (i) {
            case 0:
                return DefaultSsdpDiscoveryDependencies.configureSocket((SocketOptions.UDPSocketOptions) obj);
            case 1:
                return DefaultSsdpDiscoveryDependencies.configureClient((HttpClientConfig) obj);
            case 2:
                return DefaultSsdpDiscoveryDependencies.configureTimeout((HttpTimeoutConfig) obj);
            case 3:
                return DefaultSsdpDiscoveryDependencies.configureUserAgent((UserAgentConfig) obj);
            default:
                return JvmSsdpAliveListener.checkInterface((NetworkInterface) obj);
        }
    }
}
