/*
 * Declares the Room database that stores video details, play sources, episode snapshots, play
 * history records with tombstones, episode watch state, home feed and video module caches, and
 * danmaku snapshots. It exposes the DAOs used to reach these tables. Room generates the
 * implementation of this abstract class and of its DAO getters, so callers obtain DAOs from a
 * built database instance rather than constructing them.
 */
package com.yy.myuko.shared.data.media.local;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.ConstructedBy;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao;
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotEntity;
import com.yy.myuko.shared.data.home.local.HomeCacheDao;
import com.yy.myuko.shared.data.home.model.HomeFeedEntity;
import com.yy.myuko.shared.data.home.model.HomeFeedVideoEntity;
import com.yy.myuko.shared.data.home.model.HomeVideoModuleEntity;
import com.yy.myuko.shared.data.home.model.HomeVideoModuleVideoEntity;
import com.yy.myuko.shared.data.home.model.HomeVideoModulesSnapshotEntity;
import com.yy.myuko.shared.data.media.model.EpisodeSnapshotEntity;
import com.yy.myuko.shared.data.media.model.PlaySourceEntity;
import com.yy.myuko.shared.data.media.model.VideoDetailEntity;
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao;
import com.yy.myuko.shared.data.playback.model.EpisodeWatchStateEntity;
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryTombstoneEntity;

/**
 * Adding, removing or changing an entity here changes the schema, so version must be raised with a
 * matching migration; exportSchema makes Room write each version's schema to the configured schema
 * directory.
 */
@Database(entities = {VideoDetailEntity.class, PlaySourceEntity.class, EpisodeSnapshotEntity.class, PlayHistoryRecordEntity.class, PlayHistoryTombstoneEntity.class, EpisodeWatchStateEntity.class, HomeFeedEntity.class, HomeFeedVideoEntity.class, HomeVideoModulesSnapshotEntity.class, HomeVideoModuleEntity.class, HomeVideoModuleVideoEntity.class, DanmakuSnapshotEntity.class}, version = 7, exportSchema = true)
@ConstructedBy(MediaLibraryDatabaseConstructor.class)
@StabilityInferred(parameters = 0)
public abstract class MediaLibraryDatabase extends RoomDatabase {
    // Each getter is implemented by Room's generated code.
    public abstract DanmakuSnapshotDao getDanmakuSnapshotDao();

    public abstract EpisodeWatchStateDao getEpisodeWatchStateDao();

    public abstract HomeCacheDao getHomeCacheDao();

    public abstract MediaLibraryDao getMediaLibraryDao();

    public abstract PlayHistoryRecordDao getPlayHistoryRecordDao();
}
