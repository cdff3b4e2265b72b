/*
 * Re-invokes one list row composable with the row item, two booleans, an action and a flags value
 * captured at construction, plus the Composer and changed mask given to invoke. kind picks the row
 * type: 0 favorite, 1 history, 2 cache video, 3 caching episode, 4 downloaded episode, and any
 * other value a skin item. Every branch passes the captured values in the same order, so the one
 * constructor serves all kinds.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CacheVideoItem;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeUi;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeUi;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for a single list item, chosen by {@code kind}.
 */
public final class ScreenItemFunction2 implements Function2 {
    /**
     * Stored as Object and cast per branch, so it must be the item type of the chosen kind, for
     * example a PlayHistory for kind 1.
     */
    public final Object item;
    public final boolean selected;
    public final boolean expanded;
    /**
     * Typed as kotlin.Function because kinds 3 and 4 expect a Function1 and the others a
     * Function0.
     */
    public final Function onAction;
    public final int kind;
    /**
     * Forwarded unchanged before the Composer in every branch.
     */
    public final int flags;

    public ScreenItemFunction2(Object item, boolean selected, boolean expanded, Function onAction, int flags, int kind) {
        super();
        this.kind = kind;
        this.item = item;
        this.selected = selected;
        this.expanded = expanded;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        int changed;
        // Kinds 5 and above, and negative kinds, reach the skin item default.
        switch (kind) {
            default:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return SkinStoreScreenKt.recomposeSkinItem((SkinsConfig) this.item, this.selected, this.expanded, (Function0) this.onAction, flags, composer, changed);
            case 1:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return HistoryScreenKt.recomposeHistoryItemRow((PlayHistory) this.item, this.selected, this.expanded, (Function0) this.onAction, flags, composer, changed);
            case 0:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return FavoriteListScreenKt.recomposeFavoriteItemRow((FavoriteItem) this.item, this.selected, this.expanded, (Function0) this.onAction, flags, composer, changed);
            case 4:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                // Kinds 4 and 3 are the only branches whose action takes one argument.
                return DownloadedEpisodeDetailScreenKt.recomposeDownloadedEpisodeRow((DownloadedEpisodeUi) this.item, this.selected, this.expanded, (Function1) this.onAction, flags, composer, changed);
            case 3:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return CachingEpisodeDetailScreenKt.recomposeCachingEpisodeRow((CachingEpisodeUi) this.item, this.selected, this.expanded, (Function1) this.onAction, flags, composer, changed);
            case 2:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return CacheListScreenKt.recomposeCacheVideoItemRow((CacheVideoItem) this.item, this.selected, this.expanded, (Function0) this.onAction, flags, composer, changed);
        }
    }
}
