/*
 * Defers building a data store until invoke() is called, using the captured DataStoreFactory.
 * Variant 0 calls the danmaku create function, and any other value calls the player one. No result
 * is cached here, so every invoke() repeats the call to the chosen create function.
 */
package app.dispatch2;

import com.yy.myuko.component.datastore.DataStoreFactory;
import com.yy.myuko.shared.data.danmaku.local.DanmakuDataStoreKt;
import com.yy.myuko.shared.data.player.local.PlayerDataStoreKt;

import kotlin.jvm.functions.Function0;

public final class DataStoreSupplier implements Function0 {
    // Selects which data store invoke() creates.
    public final int variant;
    public final DataStoreFactory factory;

    public DataStoreSupplier(DataStoreFactory dataStoreFactory, int i) {
        this.variant = i;
        this.factory = dataStoreFactory;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DanmakuDataStoreKt.createDefaultDanmakuDataStore(this.factory);
            default:
                return PlayerDataStoreKt.createPlayerDataStore(this.factory);
        }
    }
}
