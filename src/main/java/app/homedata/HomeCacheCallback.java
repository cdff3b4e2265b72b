package app.homedata;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.home.local.HomeCacheDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a write on [dao] with [items] against the connection handed to invoke.
 */
public final class HomeCacheCallback implements Function1 {
    public final int kind;
    public final HomeCacheDao_Impl dao;
    public final List items;

    public HomeCacheCallback(HomeCacheDao_Impl homeCacheDao_Impl, List list, int i) {
        this.kind = i;
        this.dao = homeCacheDao_Impl;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return HomeCacheDao_Impl.insertRows(this.dao, this.items, (SQLiteConnection) obj);
            case 1:
                return HomeCacheDao_Impl.upsertRows(this.dao, this.items, (SQLiteConnection) obj);
            // Only kinds 0 and 1 are explicit. Any other value, including a negative one, replaces
            // rows.
            default:
                return HomeCacheDao_Impl.replaceRows(this.dao, this.items, (SQLiteConnection) obj);
        }
    }
}
