/*
 * Routes a Kotlin three-argument call to one of thirty parameterless composable content bodies
 * spread over the reset, coin, search, download, skin store, comment, subscription and welfare
 * screens. Unlike the captured-callback variant, an instance holds nothing but its index. Each
 * invoke call switches on that index, casts the first argument to the receiver scope the target
 * declares, casts the second to a Composer, unboxes the third Integer and returns whatever the
 * target returns.
 */
package app.adapters;

/** Invokes one of several parameterless composable lambda bodies, chosen by index. */
public final class ComposableLambdaDispatcher implements kotlin.jvm.functions.Function3 {
    /**
     * Fixed at construction; 0 to 28 select explicit cases, and every other value, negative or
     * above 28, falls through to the default branch, so an out-of-range index runs the fourth
     * sign-in dialog body instead of failing.
     */
    public final int index;
    public ComposableLambdaDispatcher(int index) { this.index = index; }
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Because p1 is cast per branch, the caller must supply the scope matching the index:
        // ColumnScope for 0, 4, 7 to 9, 12, 13, 15, 22 and 25 onward; LazyItemScope for 1 to 3, 6,
        // 10, 11, 17 to 21 and 23; RowScope for 5 and 14; LazyGridItemScope for 16;
        // BoxWithConstraintsScope for 24.
        switch (index) {
            case 0:
                // The only reset-screen body in this class; the reset bodies that take a callback
                // are reached through CapturedComposableLambda indexes 0 and 1.
                return com.yy.myuko.shared.presentation.screen.reset.ComposableSingletons$ResetPassWordKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 1:
                // Indexes 1 and 2 call two different coin detail item bodies, and both take a
                // LazyItemScope, so swapping them raises no type error but changes which content
                // is drawn.
                return com.yy.myuko.shared.presentation.screen.coin.ComposableSingletons$GoldCoinDetailScreenKt.firstItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 2:
                return com.yy.myuko.shared.presentation.screen.coin.ComposableSingletons$GoldCoinDetailScreenKt.secondItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 3:
                // The search screen itself contributes this one item body, and the search
                // component bodies follow at 4 to 9.
                return com.yy.myuko.shared.presentation.screen.search.ComposableSingletons$SearchScreenKt.itemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 4:
                return com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$RecommendFilmGridKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 5:
                // One of only two RowScope targets, the other being 14; passing a ColumnScope here
                // throws ClassCastException.
                return com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$SearchBarKt.rowContent(((androidx.compose.foundation.layout.RowScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 6:
                // Indexes 6 to 9 cover the search result component with one lazy item body and
                // then three column bodies. They are separate from the callback-taking search
                // result items at CapturedComposableLambda indexes 2 to 6.
                return com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$SearchResultKt.itemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 7:
                return com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$SearchResultKt.firstColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 8:
                return com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$SearchResultKt.secondColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 9:
                return com.yy.myuko.shared.presentation.screen.search.component.ComposableSingletons$SearchResultKt.thirdColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 10:
                // Indexes 10 to 15 belong to the download screens: cache list at 10 to 12, caching
                // episode detail at 13 and downloaded episode detail at 14 and 15.
                return com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CacheListScreenKt.firstItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 11:
                return com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CacheListScreenKt.secondItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 12:
                return com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CacheListScreenKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 13:
                return com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$CachingEpisodeDetailScreenKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 14:
                return com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$DownloadedEpisodeDetailScreenKt.rowContent(((androidx.compose.foundation.layout.RowScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 15:
                return com.yy.myuko.shared.presentation.screen.download.ComposableSingletons$DownloadedEpisodeDetailScreenKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 16:
                // The only grid target, so the caller must pass a LazyGridItemScope, not the
                // LazyItemScope used by the list bodies.
                return com.yy.myuko.shared.presentation.screen.skinstore.ComposableSingletons$SkinStoreScreenKt.gridItemContent(((androidx.compose.foundation.lazy.grid.LazyGridItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 17:
                // Indexes 17 to 19 are comment widget bodies and 20 to 22 are subscription bodies.
                return com.yy.myuko.shared.presentation.screen.episode.comment.widget.ComposableSingletons$CommentDetailContentKt.itemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 18:
                return com.yy.myuko.shared.presentation.screen.episode.comment.widget.ComposableSingletons$CommentListContentKt.firstItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 19:
                return com.yy.myuko.shared.presentation.screen.episode.comment.widget.ComposableSingletons$CommentListContentKt.secondItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 20:
                return com.yy.myuko.shared.presentation.screen.subscription.ComposableSingletons$SubscriptionScreenKt.firstItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 21:
                return com.yy.myuko.shared.presentation.screen.subscription.ComposableSingletons$SubscriptionScreenKt.secondItemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 22:
                return com.yy.myuko.shared.presentation.screen.subscription.ComposableSingletons$SubscriptionScreenKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 23:
                return com.yy.myuko.shared.presentation.screen.welfare.ComposableSingletons$WelfareContentKt.itemContent(((androidx.compose.foundation.lazy.LazyItemScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 24:
                // The only target whose receiver is BoxWithConstraintsScope, so the caller must
                // pass that scope rather than a column or row scope.
                return com.yy.myuko.shared.presentation.screen.welfare.ComposableSingletons$WelfareContentKt.boxContent(((androidx.compose.foundation.layout.BoxWithConstraintsScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 25:
                return com.yy.myuko.shared.presentation.screen.welfare.ComposableSingletons$WelfareContentKt.columnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 26:
                // Indexes 26 to 28 and the default are the four sign-in dialog column bodies; the
                // fourth has no explicit case and is reached by 29 or any other unmatched index.
                return com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt.firstColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 27:
                return com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt.secondColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            case 28:
                return com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt.thirdColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
            default:
                return com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt.fourthColumnContent(((androidx.compose.foundation.layout.ColumnScope)p1), ((androidx.compose.runtime.Composer)p2), ((Integer)p3).intValue());
        }
    }
}
