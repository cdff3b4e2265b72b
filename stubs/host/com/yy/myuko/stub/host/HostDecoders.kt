/*
 * Plays the Android host's part (not the project's code): the device's media decoders. A phone has H.264 and AAC
 * decoders; Robolectric has none, so ExoPlayer would select no track. These are listed in the media codec list and
 * created through Robolectric's MediaCodec shadow: the video decoder passes each frame on (nothing is drawn), the audio
 * decoder turns each AAC frame into its 1024 samples (of silence) per channel, as PCM in the encoding asked for.
 */
package com.yy.myuko.stub.host

import android.media.AudioFormat
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

object HostDecoders {

    private const val AAC_FRAME_SAMPLES = 1024

    /** Lists the decoders and makes them creatable (Robolectric clears both between tests). */
    fun install() {
        add(
            "c2.host.avc.decoder",
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080),
            listOf(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileConstrainedBaseline, CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh)
                .map { profile(it, CodecProfileLevel.AVCLevel51) },
            ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input, output -> output.put(input) },
        )
        var frameBytes = 4
        add(
            "c2.host.aac.decoder",
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48_000, 2),
            listOf(profile(CodecProfileLevel.AACObjectLC, 0), profile(CodecProfileLevel.AACObjectHE, 0)),
            ShadowMediaCodec.CodecConfig(1 shl 16, 1 shl 16, object : ShadowMediaCodec.CodecConfig.Codec {
                override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                    val sampleBytes = when (format.getInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)) {
                        AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
                        AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
                        AudioFormat.ENCODING_PCM_8BIT -> 1
                        else -> 2
                    }
                    frameBytes = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 2) * sampleBytes
                }

                override fun process(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) {
                    if (!input.hasRemaining()) return
                    input.position(input.limit())
                    output.put(ByteArray(AAC_FRAME_SAMPLES * frameBytes))
                }
            }),
        )
    }

    private fun profile(profile: Int, level: Int) = CodecProfileLevel().also {
        it.profile = profile
        it.level = level
    }

    private fun add(name: String, format: MediaFormat, profiles: List<CodecProfileLevel>, codec: ShadowMediaCodec.CodecConfig) {
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(format)
            .setIsEncoder(false)
            .setProfileLevels(profiles.toTypedArray())
            .apply { if (format.containsKey(MediaFormat.KEY_WIDTH)) setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)) }
            .build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(capabilities).build(),
        )
        ShadowMediaCodec.addDecoder(name, codec)
    }
}
