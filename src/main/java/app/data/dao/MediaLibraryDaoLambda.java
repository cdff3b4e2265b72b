/*
 * Turns one batch operation of the media library DAO into a function of a SQLite connection. The
 * constructor captures the DAO, the entity list and a selector. invoke then runs the chosen
 * insert, upsert, delete or update of those entities on the connection it receives.
 */
package app.data.dao;

import androidx.sqlite.SQLiteConnection;

import com.yy.myuko.shared.data.media.local.MediaLibraryDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MediaLibraryDaoLambda implements Function1 {
    /**
     * The same list reference goes to whichever operation runs, so changes made to the list before
     * invoke are seen by that operation.
     */
    public final List entities;
    public final MediaLibraryDao_Impl dao;
    // Selects which DAO operation this instance runs on the connection.
    public final int $classId;

    public MediaLibraryDaoLambda(MediaLibraryDao_Impl mediaLibraryDao_Impl, List entities, int classId) {
        this.$classId = classId;
        this.dao = mediaLibraryDao_Impl;
        this.entities = entities;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$classId) {
            case 0:
                return MediaLibraryDao_Impl.insertAll(this.dao, this.entities, (SQLiteConnection) obj);
            case 1:
                return MediaLibraryDao_Impl.upsertAll(this.dao, this.entities, (SQLiteConnection) obj);
            case 2:
                return MediaLibraryDao_Impl.deleteAll(this.dao, this.entities, (SQLiteConnection) obj);
            // Selector 3 and any value other than 0 to 2 run the update.
            default:
                return MediaLibraryDao_Impl.updateAll(this.dao, this.entities, (SQLiteConnection) obj);
        }
    }
}
