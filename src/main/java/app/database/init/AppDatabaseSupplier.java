/*
 * Lets one no-argument function stand for any of three DAO factories. The classId is fixed at
 * construction, and on each invoke it picks which static create call receives the stored database.
 */
package app.database.init;

import com.yy.myuko.shared.data.core.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * 按 classId 调用 [AppDatabase_Impl] 中对应的 DAO 创建函数。
 */
public final class AppDatabaseSupplier implements Function0 {
    public final int classId;
    public final AppDatabase_Impl database;

    public AppDatabaseSupplier(AppDatabase_Impl appDatabase_Impl, int i) {
        this.classId = i;
        this.database = appDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0: return AppDatabase_Impl.createAppDao(this.database);
            case 1: return AppDatabase_Impl.createAuthInfoDao(this.database);
            // Any classId other than 0 or 1, negative values included, gets the play-history DAO.
            default: return AppDatabase_Impl.createPlayHistoryDao(this.database);
        }
    }
}
