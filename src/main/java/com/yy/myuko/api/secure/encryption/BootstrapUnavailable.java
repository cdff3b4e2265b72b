package com.yy.myuko.api.secure.encryption;

/** bootstrap 不可用时的等待结果。 */
final class BootstrapUnavailable implements AwaitOutcome {
    /**
     * The only instance, since the constructor is private, so callers may compare by identity.
     */
    public static final BootstrapUnavailable INSTANCE = new BootstrapUnavailable();

    private BootstrapUnavailable() {}
}
