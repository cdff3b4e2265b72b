/*
 * Defers creating one DAO from the media library database until invoke is called, so it can serve
 * as a lazy initializer. The selector fixed at construction picks one of five DAO factories.
 */
package app.data.dao;

import com.yy.myuko.shared.data.media.local.MediaLibraryDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class MediaLibraryDatabaseLambda implements Function0 {
    public final MediaLibraryDatabase_Impl database;
    // Selects which DAO this instance creates.
    public final int $classId;

    public MediaLibraryDatabaseLambda(MediaLibraryDatabase_Impl database, int classId) {
        this.$classId = classId;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Each call runs the factory again; this class caches nothing, so any reuse of the created
        // DAO depends on the caller or the factory.
        switch (this.$classId) {
            case 0:
                return MediaLibraryDatabase_Impl.createMediaLibraryDao(this.database);
            case 1:
                return MediaLibraryDatabase_Impl.createPlayHistoryRecordDao(this.database);
            case 2:
                return MediaLibraryDatabase_Impl.createEpisodeWatchStateDao(this.database);
            case 3:
                return MediaLibraryDatabase_Impl.createHomeCacheDao(this.database);
            // Selector 4 and any unmatched value create the danmaku snapshot DAO.
            default:
                return MediaLibraryDatabase_Impl.createDanmakuSnapshotDao(this.database);
        }
    }
}
