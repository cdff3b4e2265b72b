/*
 * Holds the title lambda for the update dialog, which shows 发现新版本. It also holds two private
 * sample bodies that render UpdateDialogContent with the same versions, notes text and 12.3 MB
 * file size. The two bodies differ only in showNoticeButton. Both callbacks are empty lambdas in
 * each body, so pressing either button does nothing there.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$UpdateDialogKt` {
    /**
     * Title content that shows a single line of text.
     */
    internal val `lambda$-30027511`: @Composable () -> Unit = {
        SingleText("发现新版本")
    }

    /**
     * This body leaves out showNoticeButton, so whatever default UpdateDialogContent declares is
     * used.
     */
    private val `lambda$1207724237`: @Composable ColumnScope.() -> Unit = {
        UpdateDialogContent(
            currentVersion = "3.5.0",
            newVersion = "3.1.2",
            updateContent = "\u66f4\u65b0\u5185\u5bb9\uff1a\n\u00b7 \u65b0\u589e4K\u8d85\u9ad8\u6e05\u753b\u8d28\u9009\u9879\uff0c\u652f\u6301\u66f4\u591a\u8bbe\u5907\uff1b\n\u00b7 \u6dfb\u52a0\u79bb\u7ebf\u7f13\u5b58\u7ba1\u7406\u529f\u80fd\uff0c\u53ef\u6279\u91cf\u5220\u9664\u7f13\u5b58\uff1b\n\u00b7 \u65b0\u589e\"\u6211\u7684\u8ffd\u5267\"\u5206\u7c7b\uff0c\u5feb\u901f\u67e5\u770b\u8ffd\u66f4\u5185\u5bb9\u3002",
            onNoticeLater = {},
            onUpdateNow = {},
            fileSize = "12.3 MB")
    }

    /**
     * This body sets showNoticeButton to true, so the flag-on variant can be compared with the
     * body above; every other argument is the same.
     */
    private val `lambda$950121139`: @Composable ColumnScope.() -> Unit = {
        UpdateDialogContent(
            currentVersion = "3.5.0",
            newVersion = "3.1.2",
            updateContent = "\u66f4\u65b0\u5185\u5bb9\uff1a\n\u00b7 \u65b0\u589e4K\u8d85\u9ad8\u6e05\u753b\u8d28\u9009\u9879\uff0c\u652f\u6301\u66f4\u591a\u8bbe\u5907\uff1b\n\u00b7 \u6dfb\u52a0\u79bb\u7ebf\u7f13\u5b58\u7ba1\u7406\u529f\u80fd\uff0c\u53ef\u6279\u91cf\u5220\u9664\u7f13\u5b58\uff1b\n\u00b7 \u65b0\u589e\"\u6211\u7684\u8ffd\u5267\"\u5206\u7c7b\uff0c\u5feb\u901f\u67e5\u770b\u8ffd\u66f4\u5185\u5bb9\u3002",
            onNoticeLater = {},
            onUpdateNow = {},
            fileSize = "12.3 MB",
            showNoticeButton = true)
    }
}
