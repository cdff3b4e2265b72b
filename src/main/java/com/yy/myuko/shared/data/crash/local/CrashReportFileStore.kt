/*
 * Keeps pending crash reports as one JSON file per crash id, capped at maxPending files. save
 * evicts, writes a .tmp file, then moves it into place; list removes leftover .tmp files and
 * undecodable files, then returns the rest sorted by occurredAt; delete removes one report by id.
 */
package com.yy.myuko.shared.data.crash.local

import com.yy.myuko.core.io.SystemPath
import com.yy.myuko.core.io.createDirectories
import com.yy.myuko.core.io.delete
import com.yy.myuko.core.io.exists
import com.yy.myuko.core.io.list
import com.yy.myuko.core.io.moveTo
import com.yy.myuko.core.io.name
import com.yy.myuko.core.io.readText
import com.yy.myuko.core.io.resolve
import com.yy.myuko.core.io.writeText
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.data.crash.model.CrashReportFileData
import java.io.IOException
import kotlinx.io.files.Path
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 崩溃记录原子文件存储：先写入 `.tmp` 临时文件，再移动为正式文件。
 */
class CrashReportFileStore(
    private val directory: SystemPath,
    private val maxPending: Int = 10,
) {
    /**
     * Ignoring unknown keys lets files with extra fields still decode rather than be deleted as
     * corrupt in list.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val logger = logger(TAG)

    init {
        require(maxPending > 0) { "maxPending 必须大于 0" }
    }

    @Throws(IOException::class)
    fun save(data: CrashReportFileData) {
        directory.createDirectories()
        // Evicting before the write keeps the new report out of the count, so it is never the file
        // removed.
        evictOverflow()
        val fileName = fileNameOf(data.crashId)
        val tempFile = directory.resolve("$fileName.tmp")
        tempFile.writeText(json.encodeToString(data))
        // A report becomes a visible .json only through this move, so an interrupted write leaves
        // just a .tmp file, which list deletes.
        tempFile.moveTo(directory.resolve(fileName))
    }

    fun list(): List<CrashReportFileData> {
        if (!directory.exists()) return emptyList()
        directory.list().filter { it.name.endsWith(".tmp") }.forEach { SystemPath(it).delete() }
        return pendingFiles().mapNotNull { file ->
            runCatching { json.decodeFromString<CrashReportFileData>(file.readText()) }
                .onFailure { error ->
                    logger.w(error) { "崩溃记录损坏，已丢弃 ${file.name}" }
                    // Unreadable files are deleted, so later calls do not log and fail on them
                    // again.
                    file.delete()
                }
                .getOrNull()
        }.sortedBy { it.occurredAt }
    }

    fun delete(crashId: String) {
        directory.resolve(fileNameOf(crashId)).delete()
    }

    // 为即将写入的记录腾出一个位置，删除最早的待上报文件
    private fun evictOverflow() {
        val files = pendingFiles()
        // Leaves room for the incoming file: with maxPending 10 and 12 files, 12 - 9 = 3 are
        // deleted and 9 remain.
        val overflowCount = files.size - (maxPending - 1)
        if (overflowCount <= 0) return
        files.take(overflowCount).forEach { it.delete() }
    }

    private fun pendingFiles(): List<SystemPath> =
        directory.list()
            .filter { it.name.endsWith(".json") }
            .sortedBy(Path::name)
            .map(::SystemPath)

    private fun fileNameOf(crashId: String): String = "$crashId.json"

    companion object {
        private const val TAG = "CrashReportFileStore"
    }
}
