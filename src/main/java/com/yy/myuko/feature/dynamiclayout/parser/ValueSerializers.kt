/*
 * KSerializers that write Compose Color as text and Dp as a float. Each maps Unspecified to a
 * sentinel value, "" or -1, and reads that sentinel back as Unspecified.
 */
package com.yy.myuko.feature.dynamiclayout.parser

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A colour as text: "#AARRGGBB"/"#RRGGBB" or a colour name; Unspecified is written as "".
 */
object ColorSerializer : KSerializer<Color> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DynamicColor", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Color) {
        // Uppercase ARGB: opaque red is written as "#FFFF0000".
        encoder.encodeString(if (value == Color.Unspecified) "" else "#%08X".format(value.toArgb()))
    }

    override fun deserialize(decoder: Decoder): Color {
        val text = decoder.decodeString()
        // Blank text reads as Unspecified, matching what serialize writes. Anything else goes to
        // parseColor.
        return if (text.isBlank()) Color.Unspecified else parseColor(text)
    }
}

/**
 * A length in dp as a number; Unspecified is written as NaN's stand-in -1.
 */
object DpSerializer : KSerializer<Dp> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DynamicDp", PrimitiveKind.FLOAT)

    override fun serialize(encoder: Encoder, value: Dp) {
        // Writes -1 for Unspecified and the dp number for every other value.
        encoder.encodeFloat(if (value == Dp.Unspecified) -1f else value.value)
    }

    override fun deserialize(decoder: Decoder): Dp {
        val value = decoder.decodeFloat()
        // Any negative number, -0.5 as well as -1, reads as Unspecified, so negative lengths come
        // back as Unspecified.
        return if (value < 0f) Dp.Unspecified else value.dp
    }
}
