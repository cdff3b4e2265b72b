package com.yy.myuko.shared.domain.ad

/**
 * Encodes what an ad SDK event carries beyond its type (play duration, error diagnostic, playback
 * session) into the `extra` text of an event report.
 */
interface AdEventExtraEncoder {
    fun encode(context: AdSdkEventContext, event: AdSdkEvent): String
}
