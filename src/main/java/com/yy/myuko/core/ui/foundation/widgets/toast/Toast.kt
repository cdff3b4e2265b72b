package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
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
     * The only required member; duration, layout and position all default to reading it.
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

    /**
     * These factories return anonymous objects with identity equality, so two toasts built from
     * equal arguments never compare equal.
     */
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
            // The config is fixed at construction; Text falls back to ToastConfig.Default when
            // none is given.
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
            override val text: String? = text
            override val config: ToastConfig = config
            override val icon: @Composable () -> Unit = icon
        }
    }
}
