package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import java.io.File
import kotlinx.io.files.Path
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.source.UriMediaData

/**
 * Loads [playable] into this player: remote sources as URI media with their headers; downloaded
 * files and local HLS through the file (or decrypting) data source.
 */
suspend fun MediampPlayer.bindPlayable(playable: Playable) {
    when (playable) {
        is Playable.Remote -> setMediaData(UriMediaData(playable.url, playable.httpHeaders))
        is Playable.Local -> bindLocal(playable.path, isHls = false, playable.mediaCrypto)
        is Playable.LocalHls -> bindLocal(playable.playlistPath, isHls = true, playable.mediaCrypto)
    }
}

private suspend fun MediampPlayer.bindLocal(path: Path, isHls: Boolean, mediaCrypto: com.yy.myuko.feature.mediacrypto.MediaCrypto?) {
    val uri = Uri.fromFile(File(path.toString())).toString()
    val player = this as? MyukoExoPlayerMediampPlayer
    if (player != null) {
        player.setLocalData(uri, isHls, mediaCrypto)
    } else {
        setMediaData(UriMediaData(uri))
    }
}

/** The data source for plain (unencrypted) downloaded media. */
@OptIn(UnstableApi::class)
internal fun createUpstreamDataSource(): DataSource = FileDataSource()
