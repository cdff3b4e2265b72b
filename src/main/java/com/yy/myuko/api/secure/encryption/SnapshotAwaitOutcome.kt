package com.yy.myuko.api.secure.encryption

/** 快照等待接口的结果。 */
internal sealed interface SnapshotAwaitOutcome
