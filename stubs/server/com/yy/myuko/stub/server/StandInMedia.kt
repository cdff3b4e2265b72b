/*
 * Part of the stand-in API server (not the project's code): the real media it serves, read once from
 * stubs/server/media. `clip.ts` is one 2-second MPEG-TS segment (H.264 video, AAC audio); segment i of a stream is that
 * clip with its timestamps moved on by i clips, so the segments of a playlist follow each other. `episode.mp4` is a whole
 * 20-second episode (the same tracks) for downloads served as one file.
 */
package com.yy.myuko.stub.server

import java.io.File

object StandInMedia {

    /** Length of [clip], in seconds. */
    const val CLIP_SECONDS = 2.0

    private val dir = File("stubs/server/media")

    /** The 2-second MPEG-TS clip every segment is cut from. */
    val clip: ByteArray by lazy { File(dir, "clip.ts").readBytes() }

    /** The whole episode as one MP4 file. */
    val episode: ByteArray by lazy { File(dir, "episode.mp4").readBytes() }

    /** Segment [index] of a stream: [clip] with every PTS, DTS and PCR moved on by [index] clips. */
    fun segment(index: Int): ByteArray {
        val out = clip.copyOf()
        val shift = (index * CLIP_SECONDS * 90_000).toLong()
        for (packet in out.indices step 188) shiftPacket(out, packet, shift)
        return out
    }

    private fun shiftPacket(ts: ByteArray, at: Int, shift: Long) {
        val control = (ts[at + 3].toInt() shr 4) and 3
        var payload = at + 4
        if (control and 2 != 0) {
            val length = ts[at + 4].toInt() and 0xFF
            // The adaptation field's PCR: a 33-bit base in 90 kHz units.
            if (length > 0 && ts[at + 5].toInt() and 0x10 != 0) {
                val pcr = (0 until 4).fold(0L) { value, i -> (value shl 8) or (ts[at + 6 + i].toLong() and 0xFF) } shl 1 or
                    ((ts[at + 10].toLong() and 0x80) shr 7)
                val moved = (pcr + shift) and 0x1FFFFFFFFL
                for (i in 0 until 4) ts[at + 6 + i] = (moved shr (25 - 8 * i)).toByte()
                ts[at + 10] = ((ts[at + 10].toInt() and 0x7F) or ((moved and 1).toInt() shl 7)).toByte()
            }
            payload += 1 + length
        }
        val unitStart = ts[at + 1].toInt() and 0x40 != 0
        if (!unitStart || control and 1 == 0 || payload + 14 > at + 188) return
        // A PES header: start code, stream id, length, flags, header length, then PTS (and DTS).
        if (ts[payload].toInt() != 0 || ts[payload + 1].toInt() != 0 || ts[payload + 2].toInt() != 1) return
        val flags = ts[payload + 7].toInt() and 0xC0
        if (flags and 0x80 != 0) shiftTimestamp(ts, payload + 9, shift)
        if (flags == 0xC0) shiftTimestamp(ts, payload + 14, shift)
    }

    /** Moves the 33-bit timestamp coded in the 5 bytes at [at] on by [shift]. */
    private fun shiftTimestamp(ts: ByteArray, at: Int, shift: Long) {
        val b = IntArray(5) { ts[at + it].toInt() and 0xFF }
        val value = ((b[0].toLong() shr 1) and 7 shl 30) or (b[1].toLong() shl 22) or ((b[2].toLong() shr 1) shl 15) or
            (b[3].toLong() shl 7) or (b[4].toLong() shr 1)
        val moved = (value + shift) and 0x1FFFFFFFFL
        ts[at] = ((b[0] and 0xF0) or ((moved shr 29).toInt() and 0x0E) or 1).toByte()
        ts[at + 1] = (moved shr 22).toByte()
        ts[at + 2] = (((moved shr 14).toInt() and 0xFE) or 1).toByte()
        ts[at + 3] = (moved shr 7).toByte()
        ts[at + 4] = (((moved shl 1).toInt() and 0xFE) or 1).toByte()
    }
}
