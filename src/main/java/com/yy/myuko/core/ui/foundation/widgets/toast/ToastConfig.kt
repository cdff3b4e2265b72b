/*
 * Holds the per-toast display options and two shared presets. Position is derived from layout
 * unless the caller passes one: Horizontal gives Bottom and Vertical gives Center. equals,
 * hashCode and toString are written by hand over all five properties, giving value semantics like
 * a data class, so two configs built with the same arguments compare equal.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Immutable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Three seconds.
 */
internal val DEFAULT_TOAST_DURATION: Duration = 3.seconds

/**
 * Configuration of a [Toast].
 *
 * @param layout Layout orientation.
 * @param position Display position.
 * @param duration Duration before automatic dismiss. Null means keep until manually dismissed.
 * @param interceptBackPress 是否拦截返回键并消费，期间不回传给下层。
 * @param interceptOutsideClick 是否拦截外部点击并消费，期间不回传给下层。
 */
@Immutable
class ToastConfig(
    val layout: ToastLayout = ToastLayout.Horizontal,
    val position: ToastPosition = when (layout) {
        ToastLayout.Horizontal -> ToastPosition.Bottom
        ToastLayout.Vertical -> ToastPosition.Center
    },
    val duration: Duration? = DEFAULT_TOAST_DURATION,
    val interceptBackPress: Boolean = false,
    val interceptOutsideClick: Boolean = false,
) {
    // This must cover the same fields as equals. Multiplying the running result by 31 before each
    // add makes field order matter.
    override fun hashCode(): Int {
        var result = layout.hashCode()
        result = 31 * result + position.hashCode()
        // A null duration contributes 0, so configs that never auto-dismiss still hash
        // consistently.
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + interceptBackPress.hashCode()
        result = 31 * result + interceptOutsideClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ToastConfig(" +
            "layout=$layout, " +
            "position=$position, " +
            "duration=$duration, " +
            "interceptBackPress=$interceptBackPress, " +
            "interceptOutsideClick=$interceptOutsideClick" +
            ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToastConfig) return false

        if (this.layout != other.layout) return false
        if (this.position != other.position) return false
        // Duration compares by value, and two nulls are equal.
        if (this.duration != other.duration) return false
        if (this.interceptBackPress != other.interceptBackPress) return false
        if (this.interceptOutsideClick != other.interceptOutsideClick) return false
        return true
    }

    // Loading keeps the Horizontal layout yet shows at Center, because passing position explicitly
    // overrides the layout-derived Bottom.
    companion object {
        /** Default Toast config. */
        val Default: ToastConfig = ToastConfig()

        /**
         * 加载/操作中专用配置，默认阻断返回与外部点击，避免穿透到下层。
         */
        val Loading: ToastConfig = ToastConfig(
            position = ToastPosition.Center,
            duration = null,
            interceptBackPress = true,
            interceptOutsideClick = true,
        )
    }
}
