/*
 * Declares a pre-flight space check and recursive deletion of a path.
 */
package com.yy.myuko.feature.storagemanager

import kotlinx.io.files.Path

interface StorageManager {
    suspend fun checkSpace(requiredBytes: Long): SpaceCheckResult

    suspend fun deleteRecursively(path: Path)
}
