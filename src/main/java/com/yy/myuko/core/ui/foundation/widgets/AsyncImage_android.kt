/*
 * Supplies the Android-only decoders added to the default image loader.
 */
package com.yy.myuko.core.ui.foundation.widgets

import coil3.decode.Decoder

internal fun platformImageDecoderFactories(): List<Decoder.Factory> = listOf(AvifDecoder.Factory())
