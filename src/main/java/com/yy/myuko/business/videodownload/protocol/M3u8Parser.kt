/*
 * Turns HLS playlist text into either a master playlist (a list of variants) or a media playlist
 * (segments, key ranges and header values), and writes such a model back out as playlist text with
 * every URI replaced by a caller-supplied mapper. parse picks the mode, then makes one pass over
 * the lines. In media mode, EXTINF and BYTERANGE values wait in pending state until the next URI
 * line turns them into a segment. Each key tag is held open and recorded as a range of segment
 * indices once the next key tag or the end of input closes it. rewriteToLocal reads those ranges
 * to decide where key tags go.
 */
package com.yy.myuko.business.videodownload.protocol

object M3u8Parser {

    fun parse(content: String, baseUrl: String): M3u8Playlist {
        val lines = content.replace("\r\n", "\n").replace("\r", "\n").lines()
        // One stream-inf tag anywhere in the text makes the whole text parse as a master playlist.
        val isMaster = lines.any { it.startsWith("#EXT-X-STREAM-INF") }
        return if (isMaster) parseMaster(lines, baseUrl) else parseMedia(lines, baseUrl)
    }

    private fun parseMaster(lines: List<String>, baseUrl: String): M3u8Playlist.Master {
        val variants = mutableListOf<Variant>()
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                val attrs = line.removePrefix("#EXT-X-STREAM-INF:")
                // A missing or non-numeric BANDWIDTH becomes 0 instead of failing the parse.
                val bandwidth = extractAttr(attrs, "BANDWIDTH")?.toLongOrNull() ?: 0L
                val resolution = extractAttr(attrs, "RESOLUTION")
                // If another EXTINF or STREAM-INF tag comes before any URI line, the variant is
                // dropped.
                val url = findNextUrl(lines, i + 1)
                if (url != null) {
                    variants.add(Variant(resolveUrl(baseUrl, url), bandwidth, resolution))
                }
            }
            // The loop moves forward one line at a time, so the URI line is visited again but
            // ignored, since it lacks the tag.
            i++
        }
        return M3u8Playlist.Master(variants)
    }

    private fun parseMedia(lines: List<String>, baseUrl: String): M3u8Playlist.Media {
        var version = 3
        var targetDuration = 0
        var mediaSequence = 0L
        // A non-null value means an EXTINF is waiting for its URI line, and only that makes a
        // segment.
        var pendingDuration: Float? = null
        var pendingByteRange: PendingByteRange? = null
        var currentKey: PendingKey? = null
        val segments = mutableListOf<Segment>()
        val keys = mutableListOf<KeyInfo>()
        var segmentIndex = 0
        // This is the index of the first segment under currentKey, or -1 while segments are
        // unencrypted.
        var lastKeyStartIndex = -1
        // Keyed by resolved URL, this holds where each resource's last range ended, for BYTERANGE
        // lines that give no offset.
        var lastByteRangeEnd: Map<String, Long> = emptyMap()

        for (line in lines) {
            when {
                line.startsWith("#EXT-X-VERSION:") ->
                    version = line.removePrefix("#EXT-X-VERSION:").trim().toIntOrNull() ?: 3

                line.startsWith("#EXT-X-TARGETDURATION:") ->
                    targetDuration = line.removePrefix("#EXT-X-TARGETDURATION:").trim().toIntOrNull() ?: 0

                line.startsWith("#EXT-X-MEDIA-SEQUENCE:") ->
                    mediaSequence = line.removePrefix("#EXT-X-MEDIA-SEQUENCE:").trim().toLongOrNull() ?: 0L

                line.startsWith("#EXT-X-KEY:") -> {
                    // flush the previous key before switching to a new one
                    if (currentKey != null && lastKeyStartIndex >= 0) {
                        // The range ends before segmentIndex: for example, a key seen before
                        // segment 0 and replaced before segment 5 covers 0..4. Two adjacent key
                        // tags record an empty range, which no segment ever matches.
                        keys += currentKey.toKeyInfo(lastKeyStartIndex until segmentIndex)
                    }
                    val attrs = line.removePrefix("#EXT-X-KEY:")
                    // A key tag without METHOD counts as NONE and ends encryption.
                    val method = extractAttr(attrs, "METHOD") ?: "NONE"
                    if (method == "NONE") {
                        currentKey = null
                        lastKeyStartIndex = -1
                    } else {
                        currentKey = PendingKey(
                            method = method,
                            url = resolveUrl(baseUrl, extractQuotedAttr(attrs, "URI") ?: ""),
                            iv = extractAttr(attrs, "IV")
                        )
                        lastKeyStartIndex = segmentIndex
                    }
                }

                line.startsWith("#EXT-X-BYTERANGE:") ->
                    pendingByteRange = parseByteRange(line.removePrefix("#EXT-X-BYTERANGE:"))

                line.startsWith("#EXTINF:") ->
                    pendingDuration = line.removePrefix("#EXTINF:").substringBefore(",").trim().toFloatOrNull() ?: 0f

                else -> {
                    val trimmed = line.trim()
                    // Unknown tags end up here and are skipped because of the leading '#'. A URI
                    // line with no EXTINF before it is ignored.
                    if (pendingDuration != null && trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                        val resolvedUrl = resolveUrl(baseUrl, trimmed)
                        // For example, "1000@0" followed by "500" on the same URL gives offsets 0
                        // and 1000.
                        val range = pendingByteRange?.toByteRange(lastByteRangeEnd[resolvedUrl])
                        segments.add(Segment(resolvedUrl, pendingDuration, segmentIndex, range))
                        if (range != null) {
                            lastByteRangeEnd = lastByteRangeEnd + (resolvedUrl to range.offset + range.length)
                        }
                        segmentIndex++
                        pendingDuration = null
                        pendingByteRange = null
                    }
                }
            }
        }

        // flush the trailing key
        if (currentKey != null && lastKeyStartIndex >= 0 && lastKeyStartIndex < segmentIndex) {
            keys += currentKey.toKeyInfo(lastKeyStartIndex until segmentIndex)
        }

        return M3u8Playlist.Media(segments, keys, version, targetDuration, mediaSequence)
    }

    private fun PendingKey.toKeyInfo(range: IntRange) = KeyInfo(method, url, iv, range)

    /**
     * Only what the model holds is written, and byte ranges are not. The mapper is called for each
     * variant, for each segment, and again each time the covering key changes.
     */
    fun rewriteToLocal(playlist: M3u8Playlist, localPathMapper: (ResourceRef) -> String): String {
        val sb = StringBuilder()
        sb.append("#EXTM3U\n")

        when (playlist) {
            is M3u8Playlist.Master -> {
                for (variant in playlist.variants) {
                    val attrs = buildString {
                        append("BANDWIDTH=${variant.bandwidth}")
                        variant.resolution?.let { append(",RESOLUTION=$it") }
                    }
                    sb.append("#EXT-X-STREAM-INF:$attrs\n")
                    sb.append(localPathMapper(ResourceRef.SubPlaylist(variant))).append('\n')
                }
            }
            is M3u8Playlist.Media -> {
                sb.append("#EXT-X-VERSION:${playlist.version}\n")
                // With no target duration, this uses the longest segment rounded up, so 9.2 and
                // 10.01 give 11; with no segments it gives 0.
                val tgt = if (playlist.targetDuration > 0) playlist.targetDuration
                          else playlist.segments.maxOfOrNull { Math.ceil(it.duration.toDouble()).toInt() } ?: 0
                sb.append("#EXT-X-TARGETDURATION:$tgt\n")
                sb.append("#EXT-X-MEDIA-SEQUENCE:${playlist.mediaSequence}\n")
                // The output is always marked VOD and closed with ENDLIST, whatever the source
                // said.
                sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n")

                var lastKeyIndex = -1
                for (seg in playlist.segments) {
                    // The first key whose range contains the segment's index wins.
                    val keyIdx = playlist.keys.indexOfFirst { seg.index in it.segmentRange }
                    // A key tag is written only when the covering key changes, so a run of
                    // segments shares one tag. Leaving every range writes METHOD=NONE once.
                    if (keyIdx >= 0 && keyIdx != lastKeyIndex) {
                        lastKeyIndex = keyIdx
                        val key = playlist.keys[keyIdx]
                        val keyPath = localPathMapper(ResourceRef.Key(key))
                        val ivPart = key.iv?.let { ",IV=$it" } ?: ""
                        sb.append("#EXT-X-KEY:METHOD=${key.method},URI=\"$keyPath\"$ivPart\n")
                    } else if (keyIdx < 0 && lastKeyIndex >= 0) {
                        lastKeyIndex = -1
                        sb.append("#EXT-X-KEY:METHOD=NONE\n")
                    }
                    sb.append("#EXTINF:${seg.duration},\n")
                    sb.append(localPathMapper(ResourceRef.TsSegment(seg))).append('\n')
                }
                sb.append("#EXT-X-ENDLIST\n")
            }
        }

        return sb.toString()
    }

    // ── parsing helpers ──────────────────────────────────────────────────────

    private fun extractAttr(line: String, attr: String): String? {
        // matches unquoted values only: ATTR=value
        val pattern = Regex("""(?:^|,)\s*$attr=([^",]+)""")
        return pattern.find(line)?.groupValues?.get(1)?.trim()
    }

    private fun extractQuotedAttr(line: String, attr: String): String? {
        // This returns the text between the quotes, which may be empty; escaped quotes are not
        // handled.
        val pattern = Regex("""$attr="([^"]*)"""")
        return pattern.find(line)?.groupValues?.get(1)
    }

    private fun findNextUrl(lines: List<String>, start: Int): String? {
        for (j in start until lines.size) {
            val l = lines[j].trim()
            if (l.isNotEmpty() && !l.startsWith("#")) return l
            // Stopping here keeps a tag from borrowing the URI that belongs to the next entry.
            if (l.startsWith("#EXTINF:") || l.startsWith("#EXT-X-STREAM-INF:")) break
        }
        return null
    }

    private fun parseByteRange(raw: String): PendingByteRange? {
        val s = raw.trim()
        if (s.isEmpty()) return null
        // Without a numeric length the whole range is dropped, and the segment gets no byte range.
        val length = s.substringBefore("@").trim().toLongOrNull() ?: return null
        // no "@" means the offset continues from the previous range of the same resource
        val offset = s.substringAfter("@", "").trim().takeIf { it.isNotEmpty() }?.toLongOrNull()
        return PendingByteRange(length, offset)
    }

    // ── pending parse state ──────────────────────────────────────────────────

    data class PendingKey(val method: String, val url: String, val iv: String?)

    data class PendingByteRange(val length: Long, val offset: Long?) {
        /**
         * The offset is the explicit one if given, then the previous range's end for the same URL,
         * then 0.
         */
        fun toByteRange(lastEnd: Long?) = ByteRange(length, offset ?: lastEnd ?: 0L)
    }
}
