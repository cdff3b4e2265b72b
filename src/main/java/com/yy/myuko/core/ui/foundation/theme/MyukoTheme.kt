package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.yy.myuko.core.ui.foundation.animate.LocalMotionScheme
import com.yy.myuko.core.ui.foundation.animate.MyukoMotionScheme

/**
 * Single stateless instance; all state comes from the composition reads below.
 */
@Stable
public object MyukoTheme {
    /**
     * Returns the chosen style, which may be System; resolve it with toActualDarkMode before
     * picking colours.
     */
    public val darkMode: DarkMode
        @Composable
        @ReadOnlyComposable
        // Unlike the other getters, this local holds an object whose value gives the mode, so
        // callers get the mode itself.
        get() = LocalDarkMode.current.value

    public val colorScheme: MyukoColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalColorScheme.current

    public val typography: Typography
        @Composable
        @ReadOnlyComposable
        // Typography comes from MaterialTheme rather than a local of its own, so it follows
        // whatever MaterialTheme provides above the caller.
        get() = MaterialTheme.typography

    public val motionScheme: MyukoMotionScheme
        @Composable
        @ReadOnlyComposable
        // The motion scheme comes from a composition local in the animate package, not from
        // MaterialTheme.
        get() = LocalMotionScheme.current

    public val shapes: MyukoShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    public val paddings: Paddings
        @Composable
        @ReadOnlyComposable
        get() = LocalPaddings.current
}

/** The padding scale under the name some screens use for arrangement spacing. */
public val MyukoTheme.spacing: Paddings
    @Composable
    @ReadOnlyComposable
    get() = paddings

/** The current brand colour. */
public val MyukoTheme.brandColor: Color
    @Composable
    @ReadOnlyComposable
    get() = colorScheme.brandColor

/** The brand colour at its base (500) tone, which is the scheme's brand colour itself. */
public val MyukoTheme.brandColor500: Color
    @Composable
    @ReadOnlyComposable
    get() = colorScheme.brandColor
