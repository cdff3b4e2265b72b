package com.yy.myuko.feature.cast.ssdp;

import android.content.Context;

import io.ktor.client.HttpClient;
import io.ktor.network.selector.SelectorManager;

import kotlin.coroutines.Continuation;

public interface SsdpDiscoveryDependencies {

    SelectorManager createSelector();

    /**
     * Suspending call: from Java it returns the transport or a suspension marker.
     */
    Object bindSearchTransport(SelectorManager selectorManager, Continuation<? super SsdpSearchTransport> continuation);

    SsdpMessageSource createAliveListener();

    HttpClient createHttpClient();

    DiscoveryNetworkLock createNetworkLock(Context context);
}
