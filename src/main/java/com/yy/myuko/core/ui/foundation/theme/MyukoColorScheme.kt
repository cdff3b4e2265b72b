/*
 * Holds the 25 named color roles of one theme as a value object. Its equals, hashCode and toString
 * are written by hand over every field, in constructor order. This gives value semantics without
 * copy or componentN. Two schemes built from the same inputs therefore compare equal even when
 * they are distinct instances.
 */
package com.yy.myuko.core.ui.foundation.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public class MyukoColorScheme(
    public val brandColor: Color,
    public val brandColorActive: Color,
    public val brandColorBorder: Color,
    public val brandColorDisabled: Color,
    public val brandColorContainer: Color,
    public val errorColor: Color,
    public val successColor: Color,
    public val warningColor: Color,
    public val collectColor: Color,
    public val bgColorPage: Color,
    public val bgColorSecondaryPage: Color,
    public val bgColorContainer: Color,
    public val bgColorSecondaryContainer: Color,
    public val bgColorMask: Color,
    public val bgColorToast: Color,
    public val componentStroke: Color,
    public val componentBorder: Color,
    public val textAndIconColorPrimary: Color,
    public val textAndIconColorSecondary: Color,
    public val textAndIconColorAverage: Color,
    public val textAndIconColorDisabled: Color,
    public val textAndIconColorAnti: Color,
    public val textAndIconColorToast: Color,
    public val textAndIconColorBg: Color,
    public val textAndIconColorBrand: Color
) {
    /**
     * A same-instance shortcut comes first. Any non-MyukoColorScheme, null included, is unequal.
     * The fields are then compared in constructor order, returning at the first mismatch.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyukoColorScheme) return false

        // Color is a value class, so != compares the packed color value and color space, not
        // object identity.
        if (brandColor != other.brandColor) return false
        if (brandColorActive != other.brandColorActive) return false
        if (brandColorBorder != other.brandColorBorder) return false
        if (brandColorDisabled != other.brandColorDisabled) return false
        if (brandColorContainer != other.brandColorContainer) return false
        if (errorColor != other.errorColor) return false
        if (successColor != other.successColor) return false
        if (warningColor != other.warningColor) return false
        if (collectColor != other.collectColor) return false
        if (bgColorPage != other.bgColorPage) return false
        if (bgColorSecondaryPage != other.bgColorSecondaryPage) return false
        if (bgColorContainer != other.bgColorContainer) return false
        if (bgColorSecondaryContainer != other.bgColorSecondaryContainer) return false
        if (bgColorMask != other.bgColorMask) return false
        if (bgColorToast != other.bgColorToast) return false
        if (componentStroke != other.componentStroke) return false
        if (componentBorder != other.componentBorder) return false
        if (textAndIconColorPrimary != other.textAndIconColorPrimary) return false
        if (textAndIconColorSecondary != other.textAndIconColorSecondary) return false
        if (textAndIconColorAverage != other.textAndIconColorAverage) return false
        if (textAndIconColorDisabled != other.textAndIconColorDisabled) return false
        if (textAndIconColorAnti != other.textAndIconColorAnti) return false
        if (textAndIconColorToast != other.textAndIconColorToast) return false
        if (textAndIconColorBg != other.textAndIconColorBg) return false
        if (textAndIconColorBrand != other.textAndIconColorBrand) return false

        return true
    }

    /**
     * Folds the same 25 fields that equals compares, using the 31-multiplier scheme, so equal
     * schemes always hash equal. Int overflow during the fold wraps silently and does no harm.
     */
    override fun hashCode(): Int {
        var result = brandColor.hashCode()
        result = 31 * result + brandColorActive.hashCode()
        result = 31 * result + brandColorBorder.hashCode()
        result = 31 * result + brandColorDisabled.hashCode()
        result = 31 * result + brandColorContainer.hashCode()
        result = 31 * result + errorColor.hashCode()
        result = 31 * result + successColor.hashCode()
        result = 31 * result + warningColor.hashCode()
        result = 31 * result + collectColor.hashCode()
        result = 31 * result + bgColorPage.hashCode()
        result = 31 * result + bgColorSecondaryPage.hashCode()
        result = 31 * result + bgColorContainer.hashCode()
        result = 31 * result + bgColorSecondaryContainer.hashCode()
        result = 31 * result + bgColorMask.hashCode()
        result = 31 * result + bgColorToast.hashCode()
        result = 31 * result + componentStroke.hashCode()
        result = 31 * result + componentBorder.hashCode()
        result = 31 * result + textAndIconColorPrimary.hashCode()
        result = 31 * result + textAndIconColorSecondary.hashCode()
        result = 31 * result + textAndIconColorAverage.hashCode()
        result = 31 * result + textAndIconColorDisabled.hashCode()
        result = 31 * result + textAndIconColorAnti.hashCode()
        result = 31 * result + textAndIconColorToast.hashCode()
        result = 31 * result + textAndIconColorBg.hashCode()
        result = 31 * result + textAndIconColorBrand.hashCode()
        return result
    }

    /**
     * Produces "MyukoColorScheme(brandColor=..., ..., textAndIconColorBrand=...)", where each
     * value is Color's own toString.
     */
    override fun toString(): String {
        return buildString {
            append("MyukoColorScheme(")
            append("brandColor=$brandColor, ")
            append("brandColorActive=$brandColorActive, ")
            append("brandColorBorder=$brandColorBorder, ")
            append("brandColorDisabled=$brandColorDisabled, ")
            append("brandColorContainer=$brandColorContainer, ")
            append("errorColor=$errorColor, ")
            append("successColor=$successColor, ")
            append("warningColor=$warningColor, ")
            append("collectColor=$collectColor, ")
            append("bgColorPage=$bgColorPage, ")
            append("bgColorSecondaryPage=$bgColorSecondaryPage, ")
            append("bgColorContainer=$bgColorContainer, ")
            append("bgColorSecondaryContainer=$bgColorSecondaryContainer, ")
            append("bgColorMask=$bgColorMask, ")
            append("bgColorToast=$bgColorToast, ")
            append("componentStroke=$componentStroke, ")
            append("componentBorder=$componentBorder, ")
            append("textAndIconColorPrimary=$textAndIconColorPrimary, ")
            append("textAndIconColorSecondary=$textAndIconColorSecondary, ")
            append("textAndIconColorAverage=$textAndIconColorAverage, ")
            append("textAndIconColorDisabled=$textAndIconColorDisabled, ")
            append("textAndIconColorAnti=$textAndIconColorAnti, ")
            append("textAndIconColorToast=$textAndIconColorToast, ")
            append("textAndIconColorBg=$textAndIconColorBg, ")
            // The last field closes the parenthesis instead of appending a separator.
            append("textAndIconColorBrand=$textAndIconColorBrand)")
        }
    }

    /**
     * Though empty here, this companion is what expressions such as MyukoColorScheme.brand and
     * MyukoColorScheme.black in the scheme builders resolve against, so removing it breaks those
     * references.
     */
    public companion object
}
