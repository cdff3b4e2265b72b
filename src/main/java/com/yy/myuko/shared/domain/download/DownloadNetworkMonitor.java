package com.yy.myuko.shared.domain.download;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposed as a StateFlow, so the current online status is always readable without waiting for an
 * emission.
 */
public interface DownloadNetworkMonitor {

    StateFlow<Boolean> isOnline();

    /**
     * Ends monitoring of network state.
     */
    void close();
}
