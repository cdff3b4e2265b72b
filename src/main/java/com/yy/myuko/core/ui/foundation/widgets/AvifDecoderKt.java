package com.yy.myuko.core.ui.foundation.widgets;

import coil3.size.Dimension;
import coil3.size.Size;

public abstract class AvifDecoderKt {
    // 非像素尺寸（如 Undefined）返回 0
    private static final int toTargetDimension(Dimension dimension) {
        Dimension.Pixels pixels;
        if (dimension instanceof Dimension.Pixels) {
            pixels = (Dimension.Pixels) dimension;
        } else {
            pixels = null;
        }
        return pixels != null ? pixels.unbox_impl() : 0;
    }

    /**
     * Returns {width, height}, with any non-pixel side as 0. For example, Size(200, Undefined)
     * gives {200, 0}.
     */
    static final int[] toTargetWH(Size size) {
        return new int[]{toTargetDimension(size.getWidth()), toTargetDimension(size.getHeight())};
    }
}
