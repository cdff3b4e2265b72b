/*
 * Captures a DAO and a list. On invoke, it passes both, together with the supplied
 * SQLiteConnection, to one of two insert helpers.
 */
package playhistory;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Lambda holder running a list-based DAO operation on a connection; switchingField selects which.
public final class PlayHistoryRecordDaoAction
implements Function1 {
  public final int switchingField;
  public final PlayHistoryRecordDao_Impl dao;
  public final List list;

  public PlayHistoryRecordDaoAction(PlayHistoryRecordDao_Impl playHistoryRecordDao_Impl, List list, int n) {
    this.switchingField = n;
    this.dao = playHistoryRecordDao_Impl;
    this.list = list;
  }

  @Override
  public final Object invoke(Object object) {
    int n = this.switchingField;
    // The cast runs before the branch, so a non-connection argument fails for either selector.
    // Selector 0 inserts history records, and any other value inserts tombstones from the same
    // list.
    SQLiteConnection connection = (SQLiteConnection)object;
    if (n != 0) {
      return PlayHistoryRecordDao_Impl.insertTombstones(this.dao, this.list, connection);
    }
    return PlayHistoryRecordDao_Impl.insertHistoryRecords(this.dao, this.list, connection);
  }
}
