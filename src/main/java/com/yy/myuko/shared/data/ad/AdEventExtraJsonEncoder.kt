package com.yy.myuko.shared.data.ad

import com.yy.myuko.shared.domain.ad.AdEventExtraEncoder
import com.yy.myuko.shared.domain.ad.AdSdkEvent
import com.yy.myuko.shared.domain.ad.AdSdkEventContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Writes an event's extras as one JSON object: the play duration when there is one, the playback
 * diagnostic session when the ad plays inside one, and the SDK error's diagnostic. An event with
 * none of these gives an empty string.
 */
internal class AdEventExtraJsonEncoder : AdEventExtraEncoder {
    override fun encode(context: AdSdkEventContext, event: AdSdkEvent): String {
        val extra = buildJsonObject {
            if (event.durationMs > 0) put("play_duration_ms", event.durationMs)
            context.playbackDiagnosticSessionId?.let { put("playback_session_id", it) }
            event.errorDiagnostic?.let { diagnostic ->
                put("error_phase", diagnostic.phase.name.lowercase())
                put("sdk_error_name", diagnostic.name)
                put("sdk_error_code", diagnostic.code)
                put("sdk_error_message", diagnostic.message)
                put("sdk_placement_id", diagnostic.placementId)
                if (diagnostic.rawAdnMessages.isNotEmpty()) put("adn_messages", diagnostic.rawAdnMessages)
            }
        }
        return if (extra.isEmpty()) "" else extra.toString()
    }
}
