/*
 * Partial-image listener for ImageDecoder that passes each DecodeException to StaticImageDecoder.a
 * and returns its answer unchanged.
 */
package app.image.decode;

import android.graphics.ImageDecoder;

import coil3.decode.StaticImageDecoder;

public final class StaticDecodeErrorListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return StaticImageDecoder.a(exception);
    }
}
