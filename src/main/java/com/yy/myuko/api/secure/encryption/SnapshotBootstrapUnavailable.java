package com.yy.myuko.api.secure.encryption;

/** bootstrap 不可用时的快照等待结果。 */
final class SnapshotBootstrapUnavailable implements SnapshotAwaitOutcome {
    /**
     * The only instance, since the constructor is private, so callers may compare by identity.
     */
    public static final SnapshotBootstrapUnavailable INSTANCE = new SnapshotBootstrapUnavailable();

    private SnapshotBootstrapUnavailable() {}
}
