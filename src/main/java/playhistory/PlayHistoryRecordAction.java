/*
 * Captures one long and forwards it, together with the call's argument, to a static helper. The
 * selector decides whether the argument is a SQLiteConnection, used for a play history lookup or
 * delete by video, or a DrawScope, used for drawing.
 */
package playhistory;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.widget.EditableListBottomBarKt;

import kotlin.jvm.functions.Function1;

// Lambda holder capturing a long value; switchingField selects the target.
public final class PlayHistoryRecordAction
implements Function1 {
  public final int switchingField;
  public final long value;

  public PlayHistoryRecordAction(long l, int n) {
    this.switchingField = n;
    this.value = l;
  }

  @Override
  public final Object invoke(Object object) {
    // Selector 0 queries history by video and 1 deletes by video, both using the connection.
    // Selector 2 draws the task member guide banner, and any other value draws the divider, each
    // using the long as its first argument.
    switch (this.switchingField) {
      default: {
        return EditableListBottomBarKt.drawDivider(this.value, (DrawScope)object);
      }
      case 2: {
        return WelfareContentKt.invokeTaskMemberGuideBannerDraw(this.value, (DrawScope)object);
      }
      case 1: {
        return PlayHistoryRecordDao_Impl.runDeleteByVideo(this.value, (SQLiteConnection)object);
      }
      case 0: 
    }
    return PlayHistoryRecordDao_Impl.queryHistoryByVideo(this.value, (SQLiteConnection)object);
  }
}
