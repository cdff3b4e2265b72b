package com.yy.myuko.feature.dynamiclayout.parser;

import androidx.compose.ui.graphics.Color;

import com.yy.myuko.feature.dynamiclayout.util.ColorUtilKt;

public abstract class ValueParserKt {
    public static final long parseColor(String value) {
        Color color = Color.box_impl(ColorUtilKt.parseStrColor(value));
        // Unspecified means the string form was not recognised, so the value is parsed as hex
        // instead.
        if (Color.equals_impl0(color.unbox_impl(), Color.Companion.getUnspecified_0d7_KjU())) {
            color = null;
        }
        return color != null ? color.unbox_impl() : ColorUtilKt.parseHexColor(value);
    }
}
