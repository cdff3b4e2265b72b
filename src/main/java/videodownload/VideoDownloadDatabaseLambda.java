/*
 * Defers creation of one of the video download database's accessors. Invoking it passes the stored
 * database to one of two creation methods and returns the created object.
 */
package videodownload;

import com.yy.myuko.business.videodownload.persistence.VideoDownloadDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class VideoDownloadDatabaseLambda implements Function0 {
    /**
     * 0 creates the video download DAO; any other value creates the video cache lookup.
     */
    public final int variant;
    public final VideoDownloadDatabase_Impl database;

    public VideoDownloadDatabaseLambda(VideoDownloadDatabase_Impl videoDownloadDatabase, int variant) {
        this.variant = variant;
        this.database = videoDownloadDatabase;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return VideoDownloadDatabase_Impl.createVideoDownloadDao(this.database);
            default:
                return VideoDownloadDatabase_Impl.createVideoCacheLookup(this.database);
        }
    }
}
