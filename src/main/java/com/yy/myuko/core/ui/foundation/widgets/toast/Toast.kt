/*
 * Defines the toast model and the two composables used as toast icons. Each Toast carries a
 * ToastConfig, and the duration, layout and position properties read straight from it, so a toast
 * never stores them separately. The companion's Text and IconText functions build anonymous
 * implementations that capture their arguments. IconText takes its icon as a composable lambda,
 * which callers fill with ToastStatusIcon or ToastLoadingIndicator.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicatorDefaults
import kotlin.time.Duration

/**
 * Toast 基础模型
 *
 * - Text：仅文本
 * - IconText：文本 + 图标
 */
@Immutable
sealed interface Toast {
    /**
     * This is the source of every default property below, so implementations only need to supply
     * it.
     */
    val config: ToastConfig

    /**
     * Toast duration.
     */
    val duration: Duration?
        get() = config.duration

    /**
     * Toast layout.
     */
    val layout: ToastLayout
        get() = config.layout

    /**
     * Toast position.
     */
    val position: ToastPosition
        get() = config.position

    /** 仅包含文本内容的 Toast */
    @Immutable
    interface Text : Toast {
        /** Toast text. */
        val text: String
    }

    /** 同时携带图标与文本的 Toast */
    @Immutable
    interface IconText : Toast {
        /** Toast text. */
        val text: String?

        /** Toast icon content. */
        val icon: @Composable () -> Unit
    }

    companion object {
        /**
         * 文本 Toast 构造函数
         *
         * @param text 文本内容
         * @param config Toast 配置
         */
        fun Text(
            text: String,
            config: ToastConfig = ToastConfig.Default,
        ): Text = object : Text {
            override val text: String = text
            override val config: ToastConfig = config
        }

        /**
         * 图文 Toast 构造函数
         *
         * @param text 文本内容
         * @param config Toast 配置
         * @param icon 图标内容
         */
        fun IconText(
            text: String?,
            config: ToastConfig,
            icon: @Composable () -> Unit,
        ): IconText = object : IconText {
            // Unlike Toast.Text, the text here may be null.
            override val text: String? = text
            override val config: ToastConfig = config
            override val icon: @Composable () -> Unit = icon
        }
    }
}

@Composable
fun ToastStatusIcon(
    icon: ImageVector,
    tint: Color = Color.Unspecified
) {
    // The icon fills whatever size the host gives it. An unspecified tint falls back to the
    // ambient LocalContentColor, so default icons match the surrounding content.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = tint.takeOrElse { LocalContentColor.current }
    )
}

@Composable
fun ToastLoadingIndicator(
    tint: Color = Color.Unspecified,
    layout: ToastLayout
) {
    RingProgressIndicator(
        modifier = Modifier.fillMaxSize(),
        color = tint.takeOrElse { LocalContentColor.current },
        strokeWidth = when (layout) {
            // Vertical doubles the default stroke. This when is used as a value and must be
            // exhaustive, so a new ToastLayout value must be handled here.
            ToastLayout.Horizontal -> RingProgressIndicatorDefaults.strokeWidth
            ToastLayout.Vertical -> RingProgressIndicatorDefaults.strokeWidth * 2
        }
    )
}
