package com.yy.myuko.business.videodownload.protocol

/** A playlist entry whose local name [M3u8Parser.rewriteToLocal] asks the caller for. */
sealed interface ResourceRef {
    data class TsSegment(val segment: Segment) : ResourceRef

    data class Key(val keyInfo: KeyInfo) : ResourceRef

    data class SubPlaylist(val variant: Variant) : ResourceRef
}
