/*
 * Pairs an Android Context with a DataStore file name and turns them into an okio Path on demand;
 * resolvePath hands both stored values to the shared resolver on every call and caches nothing.
 */
package app.datastore;

import android.content.Context;

import com.yy.myuko.component.datastore.DataStoreAutoConfiguration_androidKt;
import com.yy.myuko.component.datastore.DataStorePath;

import okio.Path;

public final class AndroidDataStorePath implements DataStorePath {

    public final Context context;
    public final String fileName;

    public AndroidDataStorePath(Context context, String str) {
        this.context = context;
        this.fileName = str;
    }

    public final Path resolvePath() {
        return DataStoreAutoConfiguration_androidKt.resolveDataStorePath(this.context, this.fileName);
    }
}
