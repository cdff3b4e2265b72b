/*
 * Binds a LazyListState to one of three end-of-list checks and evaluates it on each call with no
 * arguments: kind 0 uses the favorite list check, 1 the comment detail check and any other value
 * the comment list check.
 */
package app.lambdas2;

import androidx.compose.foundation.lazy.LazyListState;

import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentDetailContentKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentListContentKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;

import kotlin.jvm.functions.Function0;

public final class ListStateFunction0 implements Function0 {
    public final LazyListState listState;
    public final int kind;

    @Override
    public Object invoke() {
        // Nothing is cached here; the same captured state object is passed on every call.
        switch (kind) {
            default:
                return CommentListContentKt.isNearEnd(this.listState);
            case 1:
                return CommentDetailContentKt.isNearEnd(this.listState);
            case 0:
                return FavoriteListScreenKt.isNearListEnd(this.listState);
        }
    }

    public ListStateFunction0(LazyListState listState, int kind) {
        super();
        this.kind = kind;
        this.listState = listState;
    }
}
