package com.yy.myuko.feature.addressing.persistence

import com.yy.myuko.feature.addressing.Persistence
import kotlinx.io.buffered
import kotlinx.io.readByteArray
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

/**
 * [Persistence] 的 kotlinx-io 文件系统实现。
 *
 * 布局：[baseDir] 下的每个键成为单独文件。写入先写到目标旁的临时文件，再重命名替换目标文件。
 *
 * 路径安全：包含 `..` 段的键在触及磁盘前被拒绝，确保 [pathFor] 不会解析到 [baseDir] 之外。
 */
class FilePersistence(private val baseDir: Path, private val fs: FileSystem = SystemFileSystem) : Persistence {
    init {
        fs.createDirectories(baseDir, mustCreate = false)
    }

    /**
     * 将键按 `/` 分段映射为 [baseDir] 下的文件路径，空段被忽略。
     * 对包含 `..` 段的键快速失败。
     */
    private fun pathFor(key: String): Path {
        require(!key.split('/').any { it == ".." }) {
            "key contains path traversal: $key"
        }
        val segments = key.split('/').filter { it.isNotEmpty() }
        var path = baseDir
        segments.forEach { segment -> path = Path(path, segment) }
        return path
    }

    override fun load(key: String): ByteArray? {
        val path = pathFor(key)
        if (!fs.exists(path)) return null
        fs.source(path).buffered().use { return it.readByteArray() }
    }

    override fun store(
        key: String,
        value: ByteArray,
    ) {
        val path = pathFor(key)
        // Ensure parent directories exist (keys may contain subdirectories).
        path.parent?.let { fs.createDirectories(it, mustCreate = false) }
        // Write to a temp file next to the target, then rename.
        val tmp = Path(path.parent ?: baseDir, "${path.name}.tmp")
        fs.sink(tmp).buffered().use { sink ->
            sink.write(value)
        }
        replaceFile(fs, tmp, path)
    }

    override fun remove(key: String) {
        val path = pathFor(key)
        fs.delete(path, mustExist = false)
    }
}
