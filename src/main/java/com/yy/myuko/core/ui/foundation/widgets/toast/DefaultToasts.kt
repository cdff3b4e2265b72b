package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.ui.graphics.Color

/**
 * Toast 快捷创建：
 * - 预设图标
 * - 加载态自动阻断返回/外部点击
 */
object DefaultToasts {

    /**
     * 创建成功 Toast
     *
     * @param text 提示文本
     * @param tint 图标色调
     * @param config Toast 配置
     */
    fun success(
        text: String,
        tint: Color = Color.Unspecified,
        config: ToastConfig = ToastConfig.Default,
    ): Toast.IconText = Toast.IconText(
        text = text,
        config = config,
    ) {
        // Only the config passed in is used, so by default this toast auto-dismisses after
        // DEFAULT_TOAST_DURATION and intercepts nothing.
        ToastStatusIcon(
            icon = ToastIcons.Success,
            tint = tint,
        )
    }

    /**
     * 创建失败 Toast
     *
     * @param text 提示文本
     * @param tint 图标色调
     * @param config Toast 配置
     */
    fun error(
        text: String,
        tint: Color = Color.Unspecified,
        config: ToastConfig = ToastConfig.Default,
    ): Toast.IconText = Toast.IconText(
        text = text,
        config = config,
    ) {
        // Differs from success only in the icon shown.
        ToastStatusIcon(
            icon = ToastIcons.Error,
            tint = tint,
        )
    }

    /**
     * 创建警告 Toast
     *
     * @param text 提示文本
     * @param tint 图标色调
     * @param config Toast 配置
     */
    fun warning(
        text: String,
        tint: Color = Color.Unspecified,
        config: ToastConfig = ToastConfig.Default,
    ): Toast.IconText = Toast.IconText(
        text = text,
        config = config,
    ) {
        ToastStatusIcon(
            icon = ToastIcons.Warning,
            tint = tint,
        )
    }

    /**
     * 创建加载中 Toast（不自动消失，阻断交互）
     *
     * @param text 提示文本
     * @param tint 指示器颜色
     * @param config Toast 配置
     */
    fun loading(
        text: String = "加载中...",
        tint: Color = Color.Unspecified,
        config: ToastConfig = ToastConfig.Loading,
    ): Toast.IconText = Toast.IconText(
        text = text,
        config = config,
    ) {
        // The layout comes from config rather than a fixed value, so a caller-supplied config
        // changes the indicator too; ToastConfig.Loading keeps the Horizontal layout.
        ToastLoadingIndicator(
            tint = tint,
            layout = config.layout,
        )
    }
}
