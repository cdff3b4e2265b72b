package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.ui.graphics.Color

/*
 * Role names some screens read besides the scheme's own; each is one of the scheme's colours.
 */

/** The brand colour. */
public val MyukoColorScheme.brand: Color get() = brandColor

/** The brand colour, under the Material name for the main accent. */
public val MyukoColorScheme.primary: Color get() = brandColor

/** Brand-coloured component fills. */
public val MyukoColorScheme.componentBrand: Color get() = brandColor

/** Text and icons drawn on a brand-coloured fill. */
public val MyukoColorScheme.textAndIconColorOnBrand: Color get() = textAndIconColorAnti

/** White text on filled buttons. */
public val MyukoColorScheme.btnTextWhite: Color get() = textAndIconColorAnti

/** Dimmed text and icons. */
public val MyukoColorScheme.textAndIconColorDim: Color get() = textAndIconColorAverage
