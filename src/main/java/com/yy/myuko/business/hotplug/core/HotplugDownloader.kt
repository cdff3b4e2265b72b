package com.yy.myuko.business.hotplug.core

import com.yy.myuko.business.hotplug.event.DownloadEvent

/**
 * 下载补丁或整包到 [savePath] 并校验 md5，返回终态事件（Success 或 Failure）。
 */
fun interface HotplugDownloader {
    suspend fun download(urls: List<String>, savePath: String, md5: String, fileSize: Long): DownloadEvent
}
