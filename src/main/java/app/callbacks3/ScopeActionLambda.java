/*
 * Wraps one of eight single-argument calls as a Function1. Each instance captures two objects and
 * an int. invoke casts the incoming value to the scope, state, buffer or database type the kind
 * expects, then passes everything to the target. The constructors differ only in parameter order
 * and in whether they fix the kind. All fields are final, so an instance can be invoked as often
 * as the caller needs.
 */
package app.callbacks3;

import android.content.ContentValues;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState$prefetchScope$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.runtime.Composition;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.danmaku.ui.DanmakuItemsCollector;
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeSelectorKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Consolidates multiple lambdas with the same shape.
 * Each invokes a helper with 3 captured variables plus the scope or value.
 */
public final class ScopeActionLambda implements Function1 {
    /**
     * Cast per kind: a List in kinds 0, 1 and 4, a ScrollNode in kind 2, a LazyListMeasureResult
     * in kind 3, a RecomposeScopeImpl in kind 5, a String in kind 6, and the DanmakuHostState
     * otherwise.
     */
    public final Object first;
    /**
     * Always forwarded unchanged. It is the second argument in kinds 0, 2, 3, 5 and 6, and the
     * third in kinds 1, 4 and the default.
     */
    public final int index;
    public final Object second;
    /**
     * Values 0 through 6 have their own case; any other value runs the draw call.
     */
    public final int kind;

    public ScopeActionLambda(Object first, int index, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    /**
     * Stores the same fields as the constructor above; only the position of the int in the
     * parameter list differs.
     */
    public ScopeActionLambda(Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    /**
     * The List goes to first and the String to second, the reverse of their parameter order.
     */
    public ScopeActionLambda(String s, List list, int i) {
        this.kind = 4; // TextFieldBuffer edit
        this.second = s;
        this.first = list;
        this.index = i;
    }

    /**
     * The callback goes to second and the measure result to first.
     */
    public ScopeActionLambda(Function1 f1, int i, LazyListMeasureResult r) {
        this.kind = 3; // Special kind for LazyListState lambda
        this.second = f1;
        this.index = i;
        this.first = r;
    }

    /**
     * Each case casts value itself, so a mismatched argument throws ClassCastException only for
     * the kind that reads it. The target's result is returned unchanged.
     */
    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: { // LazyListScope scope
                LazyListScope scope = (LazyListScope) value;
                return EpisodeSelectorKt.addEpisodeItems(
                        (List) first,
                        index,
                        (Function1) second,
                        scope
                );
            }
            case 1: { // FavoriteListState innerState
                FavoriteListState innerState = (FavoriteListState) value;
                return FavoriteListViewModel.applyFetchedPage((List) first, (FavoriteListResult) second, index, innerState);
            }
            case 2: { // Placeable.PlacementScope
                // The Placeable is captured in second, while the placement scope arrives as the
                // argument.
                Placeable placeable = (Placeable) second;
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) value;
                return ScrollNode.a((ScrollNode) first, index, placeable, placementScope);
            }
            case 3: { // LazyLayoutPrefetchState.PrefetchResultScope
                LazyListMeasureResult measureResult = (LazyListMeasureResult) first;
                LazyLayoutPrefetchState.PrefetchResultScope prefetchResultScope = (LazyLayoutPrefetchState.PrefetchResultScope) value;
                // second goes first here, followed by index and then the measure result from
                // first.
                return LazyListState$prefetchScope$1.a((Function1) second, index, measureResult, prefetchResultScope);
            }
            case 4: { // TextFieldBuffer
                TextFieldBuffer buffer = (TextFieldBuffer) value;
                return ImeEditCommand_androidKt.b((String) second, (List) first, index, buffer);
            }
            case 5: { // Composition
                Composition composition = (Composition) value;
                return androidx.compose.runtime.RecomposeScopeImpl.a((androidx.compose.runtime.RecomposeScopeImpl) first, index, (MutableObjectIntMap) second, composition);
            }
            case 6: { // SupportSQLiteDatabase
                SupportSQLiteDatabase db = (SupportSQLiteDatabase) value;
                // The String from first and the ContentValues from second are passed on either
                // side of index.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b((String) first, index, (ContentValues) second, db);
            }
            default: { // DrawScope
                DrawScope drawScope = (DrawScope) value;
                return DanmakuHostKt.drawDanmakuItems((DanmakuHostState) first, (DanmakuItemsCollector) second, index, drawScope);
            }
        }
    }
}
