/*
 * Sends media to a cast device through CastDeviceController and maps each outcome to a CastError.
 * prepare stores media under a random UUID, keeping at most 16 entries, and preparedMedia looks it
 * up by that id. castTo either registers the media with the controller on a LAN address or sends
 * the remote URL directly, then interprets the device's result. Any failure stops the either block
 * at that step and becomes its Left value.
 */
package com.yy.myuko.shared.domain.cast

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.feature.cast.upnp.inferMediaType
import com.yy.myuko.shared.domain.cast.error.CastError
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CastPlaybackSession(
    private val controller: CastDeviceController,
) {
    /**
     * update retries its lambda when another writer changes the map first, so concurrent prepare
     * calls do not overwrite each other's entries.
     */
    private val preparedMediaById = MutableStateFlow<Map<String, CastMedia>>(emptyMap())

    fun prepare(media: CastMedia): String {
        val id = Uuid.random().toString()
        preparedMediaById.update { current ->
            val next = current + (id to media)
            // Keep only the most recently prepared entries
            if (next.size > PREPARED_MEDIA_LIMIT) {
                // Map plus keeps insertion order, so takeLast drops the oldest entries. With 16
                // entries stored, the 17th prepare evicts the first.
                next.entries.toList().takeLast(PREPARED_MEDIA_LIMIT)
                    .associate { it.key to it.value }
            } else {
                next
            }
        }
        return id
    }

    internal fun preparedMedia(sessionId: String): CastMedia? =
        preparedMediaById.value[sessionId]

    suspend fun castTo(info: DeviceInfo, media: CastMedia): Either<CastError, Unit> = either {
        // Local media and media that needs headers go through registerForCast on a chosen LAN
        // address. A plain remote URL is sent to the device as is.
        val target = if (media.isLocal || media.headers.isNotEmpty()) {
            // Both a failed lookup and a null address end as RouteUnavailable.
            val lanIp = controller.selectLanIp(info)
                .mapLeft { CastError.RouteUnavailable }
                .bind()
                ?: raise(CastError.RouteUnavailable)
            controller
                .registerForCast(media, lanIp)
                .mapLeft { CastError.ProxyUnavailable }
                .bind()
        } else {
            // A blank URL fails here, before the device is contacted.
            if (media.url.isBlank()) raise(CastError.MediaUnavailable)
            CastTargetMedia(
                url = media.url,
                mimeType = inferMediaType(media.url),
            )
        }
        controller
            .cast(info, target, media.title, media.isLocal)
            .mapLeft { CastError.DeviceRejected }
            .bind()
            .let { result ->
                when (result) {
                    // Accepted and Started both count as success. Each other result raises its own
                    // error.
                    CastDeviceResult.Accepted,
                    CastDeviceResult.Started,
                    -> Unit
                    CastDeviceResult.UnsupportedMedia -> {
                        raise(CastError.UnsupportedMedia)
                    }
                    CastDeviceResult.Rejected -> raise(CastError.DeviceRejected)
                    CastDeviceResult.NotStarted -> raise(CastError.PlaybackNotStarted)
                    CastDeviceResult.StatusUnavailable -> raise(CastError.PlaybackStatusUnavailable)
                }
            }
    }

    private companion object {
        private const val PREPARED_MEDIA_LIMIT = 16
    }
}
