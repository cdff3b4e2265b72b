/*
 * Bridges download state to the foreground service for as long as run keeps collecting the
 * manager's state flow. Each active state is published through the service's shared field before a
 * start, and an inactive state stops the service.
 */
package com.yy.myuko.application.download

import android.content.Context
import android.content.Intent
import com.yy.myuko.application.cache.BackgroundExtender
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.core.platform.logger
import org.koin.core.Koin

/**
 * 有分集在下载时让 [DownloadForegroundService] 在前台运行（显示进度通知），全部结束后停止。
 */
class DownloadForegroundExtender : BackgroundExtender(logger("DownloadForeground")) {
    override suspend fun run(koin: Koin) {
        val context = koin.get<Context>()
        val intent = Intent(context, DownloadForegroundService::class.java)
        // Records whether a start was issued, so an inactive state only stops a service this
        // collector started, and repeated inactive states do nothing.
        var running = false
        koin.get<VideoDownloadManager>().observeForegroundDownloadState().collect { state ->
            if (state.isActive) {
                // Written before the start call so that onStartCommand reads this state when it
                // builds the notification.
                DownloadForegroundService.latest = state
                // A repeated start while the service is already running calls onStartCommand
                // again, which refreshes the notification.
                context.startForegroundService(intent)
                running = true
            } else if (running) {
                context.stopService(intent)
                running = false
            }
        }
    }
}
