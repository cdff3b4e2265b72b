/*
 * Supplies media3 DataSource instances on demand. Each call to createDataSource returns whatever
 * the selected provider returns: PlayableBinder_androidKt.createUpstreamDataSource for classId 0,
 * and AndroidVideoCacheProviderKt.createCacheReadDataSource for any other id.
 */
package media.functions;

import androidx.media3.datasource.DataSource;

import com.yy.myuko.feature.videoplayer.player.PlayableBinder_androidKt;
import com.yy.myuko.feature.videoplayer.prefetch.AndroidVideoCacheProviderKt;

public final class SwitchingDataSourceFactory implements DataSource.Factory {
    /**
     * This field is final, so a factory keeps the same provider for every call.
     */
    public final int classId;

    public SwitchingDataSourceFactory(int i) {
        this.classId = i;
    }

    @Override // androidx.media3.datasource.DataSource.Factory
    public final DataSource createDataSource() {
        switch (this.classId) {
            case 0:
                return PlayableBinder_androidKt.createUpstreamDataSource();
            default:
                return AndroidVideoCacheProviderKt.createCacheReadDataSource();
        }
    }
}
