/*
 * Zero-argument callback that, when invoked, starts device fingerprint bootstrapping in the stored
 * coroutine scope with the stored config. The mode picks which launch helper runs, and that
 * helper's result is returned to the caller.
 */
package com.yy.myuko.api.secure.fingerprint;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * 按 mode 选择启动方式：0 为 bootstrap，其余为 re-bootstrap。
 */
public final class ApiDeviceFingerprintInvoker implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final ApiDeviceFingerprintPluginConfig config;

    public ApiDeviceFingerprintInvoker(CoroutineScope scope, ApiDeviceFingerprintPluginConfig config, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects bootstrap; any other value, such as 1 or -1, takes the default branch.
        switch (mode) {
            case 0:
                return ApiDeviceFingerprintKt$ApiDeviceFingerprint$2$1.launchBootstrap(scope, config);
            default:
                return ApiDeviceFingerprintKt$ApiDeviceFingerprint$2$1.launchReBootstrap(scope, config);
        }
    }
}
