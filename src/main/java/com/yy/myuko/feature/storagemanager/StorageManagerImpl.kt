/*
 * Checks free space and deletes directory trees. checkSpace compares the requested byte count with
 * getAvailableSpace, and deleteRecursively wraps the kotlinx.io Path in SystemPath and hands the
 * deletion to it.
 */
package com.yy.myuko.feature.storagemanager

import com.yy.myuko.core.io.SystemPath
import com.yy.myuko.core.io.deleteRecursively
import kotlinx.io.files.Path

/**
 * [StorageManager] 的 KMP 实现。
 *
 * 空间检查默认乐观通过（可用空间视为 [Long.MAX_VALUE]）。
 */
public class StorageManagerImpl : StorageManager {

    override suspend fun checkSpace(requiredBytes: Long): SpaceCheckResult {
        val available: Long = getAvailableSpace()

        // getAvailableSpace returns Long.MAX_VALUE, so any requiredBytes (for example 5_000_000)
        // lands here. Equal values also count as sufficient.
        return if (available >= requiredBytes) {
            SpaceCheckResult.Sufficient
        } else {
            // reclaimable is always reported as 0, because no cleanup estimate is made here.
            SpaceCheckResult.Insufficient(
                required = requiredBytes,
                available = available,
                reclaimable = 0,
            )
        }
    }

    override suspend fun deleteRecursively(path: Path) {
        SystemPath(path = path).deleteRecursively()
    }

    public suspend fun getAvailableSpace(): Long {
        return Long.MAX_VALUE
    }
}
