package com.yy.myuko.feature.storagemanager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.io.files.Path;

/**
 * Kotlin suspend shape: each method returns its result or the coroutine suspension marker.
 */
public interface StorageManager {
    Object checkSpace(long incomingBytes, Continuation<? super SpaceCheckResult> continuation);

    Object deleteRecursively(Path path, Continuation<? super Unit> continuation);
}
