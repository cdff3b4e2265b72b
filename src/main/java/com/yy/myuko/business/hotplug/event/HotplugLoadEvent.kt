/*
 * Lists, as a sealed hierarchy, what loading a hot-update patch can report: result codes, missing
 * or mismatched files, version changes, corrupted patch info, exceptions, check and listener
 * failures, wrapped patch results and interpret events; a when over it can be exhaustive without
 * else.
 */
package com.yy.myuko.business.hotplug.event

import com.yy.myuko.business.hotplug.model.HotplugPatchResult

/**
 * 热更加载事件。
 */
sealed interface HotplugLoadEvent {
    data class LoadResult(private val patchDirectoryPath: String, val loadCode: Int, private val cost: Long) : HotplugLoadEvent
    data class LoadFileNotFound(val filePath: String, val fileType: Int, val isDirectory: Boolean) : HotplugLoadEvent
    /**
     * All four fields are private, so outside code can reach them only through the generated
     * toString, equals and hashCode.
     */
    data class LoadPatchVersionChanged(private val oldVersion: String, private val newVersion: String, private val patchDirectoryFilePath: String, private val currentPatchName: String) : HotplugLoadEvent
    data class LoadPatchInfoCorrupted(val oldVersion: String, val newVersion: String, val patchInfoFilePath: String) : HotplugLoadEvent
    data class LoadFileMd5Mismatch(val filePath: String, val fileType: Int) : HotplugLoadEvent
    data class LoadException(val e: Throwable?, val errorCode: Int) : HotplugLoadEvent
    data class LoadPackageCheckFail(val patchFilePath: String, val errorCode: Int) : HotplugLoadEvent
    data class PatchListenerReceiveFail(val patchFilePath: String, val errorCode: Int) : HotplugLoadEvent
    data class PatchResult(val result: HotplugPatchResult) : HotplugLoadEvent
    data class LoadInterpret(val type: Int, private val exceptionType: String?, private val exceptionMessage: String?) : HotplugLoadEvent
}
