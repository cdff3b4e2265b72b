package com.yy.myuko.api.secure.encryption

/**
 * bootstrap 不可用时的快照等待结果。
 *
 * The only instance, so callers may compare by identity.
 */
internal data object SnapshotBootstrapUnavailable : SnapshotAwaitOutcome
