/*
 * Moves a written temp file onto its target, using atomicMove on non-system file systems and
 * java.io.File renaming on the system one, and throws IOException if that rename fails.
 */
package com.yy.myuko.feature.addressing.persistence

import java.io.File
import java.io.IOException
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

fun replaceFile(
    fileSystem: FileSystem,
    source: Path,
    target: Path,
) {
    // Other file systems use atomicMove; the system file system renames via java.io.File.
    if (fileSystem !== SystemFileSystem) {
        fileSystem.atomicMove(source, target)
        return
    }
    val tmpFile = File(source.toString())
    val targetFile = File(target.toString())
    // renameTo signals failure by returning false rather than throwing, so the result must be
    // checked.
    val replaced = tmpFile.renameTo(targetFile)
    if (!replaced) throw IOException("无法替换寻址持久化文件: $source -> $target")
}
