package app.homedata;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;
import com.yy.myuko.shared.data.media.local.MediaLibraryDao_Impl;
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao_Impl;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback carrying [query] and [items], with [kind] picking the target. Every kind
 * except 7 expects the argument to be a SQLiteConnection.
 */
public final class ListQueryCallback implements Function1 {
    public final int kind;
    public final String query;
    public final List items;

    public ListQueryCallback(String str, List list, int i) {
        this.kind = i;
        this.query = str;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return HomeCacheDao_Impl.queryRowsByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 1:
                return HomeCacheDao_Impl.deleteRowsByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 2:
                return HomeCacheDao_Impl.queryEntriesByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 3:
                return HomeCacheDao_Impl.deleteEntriesByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 4:
                return HomeCacheDao_Impl.updateRowsByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 5:
                return MediaLibraryDao_Impl.queryMediaByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 6:
                return MediaLibraryDao_Impl.deleteMediaByKeys(this.query, this.items, (SQLiteConnection) obj);
            case 7:
                // Kind 7 passes items before query and expects a SearchUiState.Search argument
                // instead of a connection.
                return SearchViewModel.applySuggestions(this.items, this.query, (SearchUiState.Search) obj);
            default:
                // Any kind outside 0 to 7 falls through to here.
                return EpisodeWatchStateDao_Impl.queryWatchStatesByKeys(this.query, this.items, (SQLiteConnection) obj);
        }
    }

    /**
     * Fixes kind to 7. The list comes before the string here, the reverse of the three-argument
     * constructor.
     */
    public ListQueryCallback(List list, String str) {
        this.kind = 7;
        this.items = list;
        this.query = str;
    }
}
