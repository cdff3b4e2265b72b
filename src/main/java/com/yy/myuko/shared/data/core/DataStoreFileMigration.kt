/*
 * Moves a DataStore file to its current name before the store opens. Under one shared lock, the
 * first legacy file found is copied to a temporary file and moved atomically onto the target name,
 * and only then is the store created.
 */
package com.yy.myuko.shared.data.core

import okio.FileSystem
import okio.Path

internal fun <T> createDataStoreAfterLegacyFileMigration(
    system: FileSystem,
    directoryPath: Path,
    targetFileName: String,
    legacyFileNames: List<String>,
    createDataStore: () -> T,
): T {
    // The lock covers creation too, so no store opens while another call is still migrating files.
    return synchronized(DataStoreFileMigrationLock) {
        migrateLegacyDataStoreFile(
            fileSystem = system,
            directory = directoryPath,
            canonicalFileName = targetFileName,
            legacyFileNames = legacyFileNames,
        )
        createDataStore()
    }
}

private fun migrateLegacyDataStoreFile(
    fileSystem: FileSystem,
    directory: Path,
    canonicalFileName: String,
    legacyFileNames: List<String>,
) {
    val canonicalPath = directory.resolve(canonicalFileName)
    // Once the target file exists, legacy files are never consulted again.
    if (fileSystem.exists(canonicalPath)) return

    // List order sets priority: the first name that exists wins, and if none exists nothing is
    // done.
    val legacyPath = legacyFileNames
        .asSequence()
        .map { fileName -> directory.resolve(fileName) }
        .firstOrNull(fileSystem::exists)
        ?: return

    fileSystem.createDirectories(directory)
    val temporaryPath = directory.resolve("$canonicalFileName.migration")
    // Clears a temporary copy left by an earlier interrupted run before copying.
    fileSystem.delete(temporaryPath, mustExist = false)
    try {
        fileSystem.copy(legacyPath, temporaryPath)
        // Rechecked so a target that appeared during the copy is never replaced.
        if (!fileSystem.exists(canonicalPath)) {
            fileSystem.atomicMove(temporaryPath, canonicalPath)
        }
    } catch (e: Throwable) {
        // Remove the temporary copy without hiding the original failure.
        try {
            fileSystem.delete(temporaryPath, mustExist = false)
        } catch (deleteError: Throwable) {
            e.addSuppressed(deleteError)
        }
        throw e
    }
    // Normally the move has already consumed the temporary file; this removes it when the move was
    // skipped.
    fileSystem.delete(temporaryPath, mustExist = false)
}

/**
 * Lock shared by every legacy-file migration, so two stores never copy into one directory at once.
 */
internal object DataStoreFileMigrationLock
