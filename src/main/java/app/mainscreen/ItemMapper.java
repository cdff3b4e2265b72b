package app.mainscreen;

import com.yy.myuko.shared.domain.favorite.model.FavoriteItem;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Forwards the argument to [function]. Kind 0 expects a String, kind 1 a PlayHistory, and any
 * other kind a FavoriteItem. An argument of the wrong type throws ClassCastException.
 */
public final class ItemMapper implements Function1 {
    public final int kind;
    public final Function3 function;

    public ItemMapper(Function3 function3, int i) {
        this.kind = i;
        this.function = function3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MainScreenKt.invokeVideoSelected(this.function, (String) obj);
            case 1:
                return MePageKt.forwardPlayHistoryClick(this.function, (PlayHistory) obj);
            default:
                return MePageKt.forwardFavoriteItemClick(this.function, (FavoriteItem) obj);
        }
    }
}
