/*
 * Encodes the player layout as two independent flags, wide and full, folded into four enum values.
 * isWide and isFull split a value into its flags, and composeMode joins them again, so changing
 * one flag keeps the other.
 */
package com.yy.myuko.shared.presentation.screen.episode

enum class ScreenMode {
    NarrowNormal,
    NarrowFull,
    WideNormal,
    WideFull;

    val isWide: Boolean
        get() = this == WideNormal || this == WideFull
    val isFull: Boolean
        get() = this == NarrowFull || this == WideFull

    fun changeFull(isFull: Boolean): ScreenMode = composeMode(isWide, isFull)

    /**
     * While in full screen, the mode is returned unchanged; for example, NarrowFull with isWide
     * true stays NarrowFull, while NarrowNormal becomes WideNormal.
     */
    fun changeViewportRatio(isWide: Boolean): ScreenMode =
        if (isFull) this else composeMode(isWide, false)

    companion object {
        fun composeMode(isWide: Boolean, isFull: Boolean): ScreenMode =
            when {
                isWide && isFull -> WideFull
                isWide -> WideNormal
                isFull -> NarrowFull
                else -> NarrowNormal
            }
    }
}
