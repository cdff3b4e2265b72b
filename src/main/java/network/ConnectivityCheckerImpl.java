package network;

import coil3.network.ConnectivityChecker;

/**
 * Connectivity checker that delegates to the static check on {@link ConnectivityChecker}.
 */
public final class ConnectivityCheckerImpl implements ConnectivityChecker {
    /**
     * Each call goes to the static method on ConnectivityChecker; no result is kept.
     */
    @Override
    public final boolean isOnline() {
        return ConnectivityChecker.a();
    }
}
