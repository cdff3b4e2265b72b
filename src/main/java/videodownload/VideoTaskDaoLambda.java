/*
 * Binds a DAO instance and one VideoTaskEntity so a task write can run later on a supplied
 * SQLiteConnection. The variant chooses insert, update or delete, and the DAO, the task and the
 * connection are passed to the matching static VideoDownloadDao_Impl method, whose result is
 * returned.
 */
package videodownload;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity;

import kotlin.jvm.functions.Function1;

public final class VideoTaskDaoLambda implements Function1 {
    /**
     * 0 inserts, 1 updates, and every other value deletes, so an unexpected variant ends in
     * deleteTask.
     */
    public final int variant;
    public final VideoDownloadDao_Impl dao;
    public final VideoTaskEntity task;

    public VideoTaskDaoLambda(VideoDownloadDao_Impl videoDownloadDao, VideoTaskEntity videoTaskEntity, int variant) {
        this.variant = variant;
        this.dao = videoDownloadDao;
        this.task = videoTaskEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return VideoDownloadDao_Impl.insertTask(this.dao, this.task, sQLiteConnection);
            case 1:
                return VideoDownloadDao_Impl.updateTask(this.dao, this.task, sQLiteConnection);
            default:
                return VideoDownloadDao_Impl.deleteTask(this.dao, this.task, sQLiteConnection);
        }
    }
}
