/*
 * Shows a foreground notification built from a state that the extender writes into a companion
 * field before each start. Every start command rebuilds the notification from that field and calls
 * startForeground again. The service offers no binding, and it is not recreated by the system
 * after its process is killed.
 */
package com.yy.myuko.application.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.yy.myuko.business.videodownload.ForegroundDownloadState

/**
 * Keeps the process in the foreground while media download, with a notification showing how many
 * episodes are caching and their progress. Started and stopped by [DownloadForegroundExtender].
 */
class DownloadForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without a notification manager there is no foreground promotion, and the command returns
        // at once.
        val manager = getSystemService(NotificationManager::class.java) ?: return START_NOT_STICKY
        // Creating a channel whose ID already exists updates that channel, so this can repeat on
        // every start.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW))
        val state = latest
        // A null state shows 0 episodes and 0 progress, and progress is a fraction; for example,
        // 0.37f becomes 37 of 100.
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("正在缓存 ${state?.activeCount ?: 0} 集")
            .setProgress(100, ((state?.progress ?: 0f) * 100).toInt(), false)
            .setOngoing(true)
            .build()
        // Q and later accept a foreground service type, and data sync is the type passed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        return START_NOT_STICKY
    }

    /**
     * Shared between the extender and the service; latest is volatile because its writer may run
     * on a thread other than the main thread that runs onStartCommand.
     */
    companion object {
        private const val CHANNEL_ID = "download"
        private const val NOTIFICATION_ID = 1001

        /** The state the next notification shows. */
        @Volatile
        internal var latest: ForegroundDownloadState? = null
    }
}
