package com.yy.myuko.feature.videoplayer.player;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;

/**
 * Transfer listener that is also told about failed transfers.
 */
public interface FailureAwareTransferListener extends TransferListener {

    /**
     * Called when a transfer of [dataSource] failed.
     *
     * @param dataSource The data source whose transfer failed.
     */
    void onTransferFailed(DataSource dataSource);
}
