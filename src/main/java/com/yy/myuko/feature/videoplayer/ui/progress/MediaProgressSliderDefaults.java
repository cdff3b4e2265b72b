package com.yy.myuko.feature.videoplayer.ui.progress;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import com.yy.myuko.core.ui.foundation.extension.ColorsKt;

/**
 * Default color table for [MediaProgressSlider].
 *
 * Each bit of [defaultsMask] set means the corresponding color argument (in parameter order) is
 * replaced by its theme default:
 * - [textColor]: `onBackground`.
 * - [thumbColor] / [activeColor]: `primary`.
 * - [inactiveColor]: weakened `onSurface`.
 * - [tickColor]: `Color.Yellow`.
 * - [errorColor]: slightly weakened `error`.
 * - [disabledColor]: `onSurface`.
 * - [trackColor]: `surface`.
 * - [tooltipTextColor]: `onSurface`.
 */
@StabilityInferred(parameters = 1)
public final class MediaProgressSliderDefaults {
    public static final int $stable;
    public static final MediaProgressSliderDefaults INSTANCE;

    static {
        $stable = 0;
        INSTANCE = new MediaProgressSliderDefaults();
    }

    private MediaProgressSliderDefaults() {}

    /**
     * Resolves each color. The passed value is kept unless its defaultsMask bit is set, in which
     * case the theme default from the current composition is used.
     */
    @Composable
    @FunctionKeyMeta(endOffset = 8010, key = -1740296664, startOffset = 6973)
    public final MediaProgressSliderColors colors(long textColor, long thumbColor, long activeColor,
            long inactiveColor, long tickColor, long errorColor, long disabledColor, long trackColor,
            long tooltipTextColor, Composer composer, int changed, int defaultsMask) {
        // Mask bits follow parameter order: 0x1 text, 0x2 thumb, 0x4 active, 0x8 inactive, 0x10
        // tick, 0x20 error, 0x40 disabled, 0x80 track, 0x100 tooltip. For example, mask 0x12
        // replaces only thumb and tick and keeps every other passed color.
        long text = (defaultsMask & 1) != 0
                ? MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnBackground_0d7_KjU()
                : textColor;
        long thumb = (defaultsMask & 2) != 0
                ? MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU()
                : thumbColor;
        long active = (defaultsMask & 4) != 0
                ? MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU()
                : activeColor;
        long inactive = (defaultsMask & 8) != 0
                ? ColorsKt.weaken_ek8zF_U(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)
                .getOnSurface_0d7_KjU(), composer, 0) : inactiveColor;
        // The tick default is a fixed yellow and reads no theme, unlike the other defaults.
        long tick = (defaultsMask & 0x10) != 0 ? Color.Companion.getYellow_0d7_KjU() : tickColor;
        long error = (defaultsMask & 0x20) != 0
                ? ColorsKt.slightlyWeaken_ek8zF_U(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)
                .getError_0d7_KjU(), composer, 0) : errorColor;
        long disabled = (defaultsMask & 0x40) != 0
                ? MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU()
                : disabledColor;
        // Track and tooltip overwrite their own parameters instead of using new locals; the
        // resulting colors are the same.
        if ((defaultsMask & 0x80) != 0) {
            trackColor = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU();
        }
        if ((defaultsMask & 0x100) != 0) {
            tooltipTextColor = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU();
        }
        // Trace start and end must stay paired around the construction below. The trace key
        // matches the FunctionKeyMeta key.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1740296664, changed, -1,
                    "com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderDefaults.colors (MediaProgressSlider.kt:222)");
        }
        MediaProgressSliderColors colors = new MediaProgressSliderColors(text, thumb, active, inactive, tick, error,
                disabled, trackColor, tooltipTextColor, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return colors;
    }
}
