package com.yy.myuko.shared.presentation.screen.calendar.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.ColorKt;

public abstract class CalendarChannelBadgePaletteKt {
    private static final CalendarChannelBadgePalette DefaultCalendarChannelBadgePalette = new CalendarChannelBadgePalette(ColorKt.Color(4294200905L), ColorKt.Color(4294420273L), ColorKt.Color(4289420760L), ColorKt.Color(4280334499L), null);
    /**
     * Static local: replacing the provided palette recomposes the whole subtree under the
     * provider. Without a provider, reads get the default palette.
     */
    private static final ProvidableCompositionLocal<CalendarChannelBadgePalette> LocalCalendarChannelBadgePalette = CompositionLocalKt.staticCompositionLocalOf(CalendarChannelBadgePaletteKt::LocalCalendarChannelBadgePalette$lambda$0);

    private static final CalendarChannelBadgePalette LocalCalendarChannelBadgePalette$lambda$0() {
        return DefaultCalendarChannelBadgePalette;
    }

    /**
     * Returns the same object the local falls back to, so both always agree.
     */
    public static CalendarChannelBadgePalette getDefaultCalendarChannelBadgePalette() {
        return LocalCalendarChannelBadgePalette$lambda$0();
    }

    public static final ProvidableCompositionLocal<CalendarChannelBadgePalette> getLocalCalendarChannelBadgePalette() {
        return LocalCalendarChannelBadgePalette;
    }
}
