/*
 * Adapts kotlinx-io's SystemFileSystem to SystemPath, which wraps a kotlinx-io Path held in its
 * path property. The helpers create, list, delete, move and open files, and read or write them as
 * text. Each helper calls the file system directly, so there is no shared state.
 */
package com.yy.myuko.core.io

import java.io.IOException
import kotlinx.io.RawSink
import kotlinx.io.RawSource
import kotlinx.io.Sink
import kotlinx.io.Source
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.io.readString
import kotlinx.io.writeString

fun Path.resolve(part: String): Path = Path(this, part)

fun SystemPath.resolve(part: String): SystemPath = SystemPath(path.resolve(part))

val SystemPath.name: String
    get() = path.name

fun SystemPath.createDirectories(mustCreate: Boolean = false) {
    SystemFileSystem.createDirectories(path, mustCreate)
}

fun SystemPath.delete(mustExist: Boolean = false) {
    SystemFileSystem.delete(path, mustExist)
}

fun SystemPath.deleteRecursively(mustExist: Boolean = false) {
    // Children are deleted first so that the directory is empty when its own delete runs, and
    // mustExist is passed to every level.
    if (isDirectory()) {
        useDirectoryEntries { entries ->
            entries.forEach {
                it.deleteRecursively(mustExist)
            }
        }
    }
    delete(mustExist)
}

fun SystemPath.exists(): Boolean = SystemFileSystem.exists(path)

fun SystemPath.list(): Collection<Path> = SystemFileSystem.list(path)

/**
 * Hands [block] the entries of this directory, each as a [SystemPath].
 */
inline fun <R> SystemPath.useDirectoryEntries(block: (Sequence<SystemPath>) -> R): R =
    block(list().asSequence().map(::SystemPath))

@Throws(IOException::class)
fun SystemPath.moveTo(target: Path) {
    // The move is either atomic or fails with IOException, and there is no copy-and-delete
    // fallback here.
    SystemFileSystem.atomicMove(path, target)
}

@Throws(IOException::class)
fun SystemPath.moveTo(target: SystemPath) {
    moveTo(target.path)
}

fun SystemPath.source(): RawSource = SystemFileSystem.source(path)

fun SystemPath.sink(append: Boolean): RawSink = SystemFileSystem.sink(path, append)

fun SystemPath.bufferedSource(): Source = source().buffered()

fun SystemPath.bufferedSink(append: Boolean): Sink = sink(append).buffered()

/**
 * use closes the source even if reading throws, and the whole file is read into memory at once.
 */
fun SystemPath.readText(): String = bufferedSource().use(Source::readString)

fun SystemPath.writeText(text: String, startIndex: Int = 0, endIndex: Int = text.length) {
    // Passing false for append truncates or creates the file, and only the characters from
    // startIndex up to endIndex are written.
    bufferedSink(false).use { it.writeString(text, startIndex, endIndex) }
}
