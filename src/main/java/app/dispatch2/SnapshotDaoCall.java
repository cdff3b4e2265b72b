/*
 * Captures the values for one DanmakuSnapshotDao_Impl.upsertOnlineStatement call and runs it
 * against the SQLiteConnection passed to invoke().
 */
package app.dispatch2;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao_Impl;

import kotlin.jvm.functions.Function1;

public final class SnapshotDaoCall implements Function1 {
    public final int intValue;
    public final String firstString;
    public final String secondString;
    public final long longValue;
    public final String thirdString;

    public SnapshotDaoCall(int i, String str, String str2, long j, String str3) {
        this.firstString = str;
        this.secondString = str2;
        this.intValue = i;
        this.thirdString = str3;
        this.longValue = j;
    }

    @Override
    public final Object invoke(Object obj) {
        // The target takes the values in a different order from the constructor: firstString,
        // longValue, intValue, secondString, thirdString. The argument must be a SQLiteConnection,
        // or the cast throws.
        return DanmakuSnapshotDao_Impl.upsertOnlineStatement(this.firstString, this.longValue, this.intValue, this.secondString, this.thirdString, (SQLiteConnection) obj);
    }
}
