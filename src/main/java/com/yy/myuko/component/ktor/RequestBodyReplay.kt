package com.yy.myuko.component.ktor

import io.ktor.http.content.OutgoingContent

/**
 * True when the body can be sent again as it is: byte-array and empty bodies, or a wrapper of one.
 * Streamed bodies may be one-shot, so they are not.
 */
fun isReplayable(content: OutgoingContent): Boolean = when (content) {
    is OutgoingContent.ByteArrayContent -> true
    is OutgoingContent.NoContent -> true
    is OutgoingContent.ContentWrapper -> isReplayable(content.delegate())
    else -> false
}
