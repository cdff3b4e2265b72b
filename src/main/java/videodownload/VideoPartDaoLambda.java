/*
 * Binds a DAO instance and one VideoPartEntity so a part write can run later on a supplied
 * SQLiteConnection. The variant picks insert, update or delete, and the DAO, the part and the
 * connection are forwarded to the matching static VideoDownloadDao_Impl method, whose result is
 * returned.
 */
package videodownload;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao_Impl;
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity;

import kotlin.jvm.functions.Function1;

public final class VideoPartDaoLambda implements Function1 {
    /**
     * 0 inserts, 1 updates, and any other value deletes, so an unexpected variant falls through to
     * deletePart.
     */
    public final int variant;
    public final VideoDownloadDao_Impl dao;
    public final VideoPartEntity part;

    public VideoPartDaoLambda(VideoDownloadDao_Impl videoDownloadDao, VideoPartEntity videoPartEntity, int variant) {
        this.variant = variant;
        this.dao = videoDownloadDao;
        this.part = videoPartEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return VideoDownloadDao_Impl.insertPart(this.dao, this.part, sQLiteConnection);
            case 1:
                return VideoDownloadDao_Impl.updatePart(this.dao, this.part, sQLiteConnection);
            default:
                return VideoDownloadDao_Impl.deletePart(this.dao, this.part, sQLiteConnection);
        }
    }
}
