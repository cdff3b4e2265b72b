package com.yy.myuko.shared.data.core;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.yy.myuko.shared.data.auth.local.AuthInfoDao;
import com.yy.myuko.shared.data.auth.model.AuthInfoEntity;
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryDao;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryDeleteTombstoneEntity;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryEntity;

/**
 * The app's first database: login info and the legacy play history (videoId as TEXT) that is
 * moved into MediaLibraryDatabase. Version 2 is the schema of the generated AppDatabase_Impl
 * (its open delegate and identity hash). CoreDataModule registers MIGRATION_1_2, which leads to
 * this version, and MIGRATION_3_4, which lies beyond it and so never runs.
 *
 * Java like MediaLibraryDatabase: the generated code overrides getAuthInfoDao() and
 * getPlayHistoryDao(), and Kotlin callers read them as db.authInfoDao / db.playHistoryDao.
 */
@Database(entities = {AppEntity.class, AuthInfoEntity.class, PlayHistoryEntity.class, PlayHistoryDeleteTombstoneEntity.class}, version = 2, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AuthInfoDao getAuthInfoDao();

    public abstract PlayHistoryDao getPlayHistoryDao();
}
