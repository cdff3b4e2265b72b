package com.yy.myuko.core.ui.foundation.theme;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 主题风格 */
public enum DarkMode {
    Light,
    Dark,
    System;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @Composable
    @FunctionKeyMeta(endOffset = 633, key = 1442139020, startOffset = 371)
    public final ActualDarkMode toActualDarkMode(Composer composer, int changed) {
        ActualDarkMode darkMode;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1442139020, changed, -1,
                "com.yy.myuko.core.ui.foundation.theme.DarkMode.toActualDarkMode (DarkMode.kt:14)");
        }
        DarkMode current = this;
        // Branches follow declaration order (Light, Dark, System), so reordering the constants
        // changes which mode each ordinal maps to.
        if (current.ordinal() == 0) {
            darkMode = ActualDarkMode.Light;
        } else if (current.ordinal() == 1) {
            darkMode = ActualDarkMode.Dark;
        } else if (current.ordinal() == 2) {
            // System is resolved from the platform setting during composition, so the same
            // DarkMode can yield either result.
            darkMode = DarkThemeKt.isSystemInDarkTheme(composer, 0) ? ActualDarkMode.Dark : ActualDarkMode.Light;
        } else {
            // Unreachable while only three constants exist.
            throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return darkMode;
    }
}
