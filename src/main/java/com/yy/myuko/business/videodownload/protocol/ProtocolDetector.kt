/*
 * Returns the first handler, in list order, whose suspending detect accepts the probe. If none
 * does, it throws IllegalStateException naming the probe's URL.
 */
package com.yy.myuko.business.videodownload.protocol

class ProtocolDetector(private val handlers: List<ProtocolHandler>) {
    suspend fun detect(probe: ContentProbe): ProtocolHandler {
        return handlers.firstOrNull { it.detect(probe) }
            ?: throw IllegalStateException("No protocol handler matched for ${probe.url}")
    }
}
