package com.yy.myuko.feature.deviceinfo;

import kotlinx.coroutines.CompletableDeferred;

final class DeviceIdentifierState {
    public static final DeviceIdentifierState INSTANCE = new DeviceIdentifierState();

    /**
     * One resolver instance is shared by every caller in the process.
     */
    private static final DeviceIdResolver resolver = new DeviceIdResolver();

    /**
     * Volatile so a deferred set on one thread is seen by readers on others. It stays null until
     * setOaidResult is called.
     */
    private static volatile CompletableDeferred<String> oaidResult;

    private DeviceIdentifierState() {}

    public final CompletableDeferred<String> getOaidResult() {
        return oaidResult;
    }

    public final DeviceIdResolver getResolver() {
        return resolver;
    }

    public final void setOaidResult(CompletableDeferred<String> completableDeferred) {
        oaidResult = completableDeferred;
    }
}
