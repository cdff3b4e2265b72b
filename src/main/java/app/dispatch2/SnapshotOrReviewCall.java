/*
 * Captures an int and two strings and, on invoke(), applies them either to a
 * DanmakuSnapshotDao_Impl lookup on a SQLiteConnection or to
 * ReviewStateMachineSpec.removeReportedReviews on a ReviewState. The constructor used fixes which
 * one; the two constructors differ only in parameter order.
 */
package app.dispatch2;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao_Impl;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;

import kotlin.jvm.functions.Function1;

public final class SnapshotOrReviewCall implements Function1 {
    // 0 queries the snapshot DAO, anything else updates the review state.
    public final int variant;

    public final int intValue;

    public final String firstString;

    public final String secondString;

    /**
     * The string-first constructor selects variant 0, the snapshot lookup, so invoke() must
     * receive a SQLiteConnection.
     */
    public SnapshotOrReviewCall(String str, String str2, int i) {
        this.variant = 0;
        this.firstString = str;
        this.secondString = str2;
        this.intValue = i;
    }

    /**
     * The int-first constructor selects variant 1, the review update, so the argument passed to
     * invoke() must then be a ReviewState.
     */
    public SnapshotOrReviewCall(int i, String str, String str2) {
        this.variant = 1;
        this.intValue = i;
        this.firstString = str;
        this.secondString = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DanmakuSnapshotDao_Impl.findStatement(this.firstString, this.secondString, this.intValue, (SQLiteConnection) obj);
            default:
                return ReviewStateMachineSpec.removeReportedReviews(this.intValue, this.firstString, this.secondString, (ReviewState) obj);
        }
    }
}
