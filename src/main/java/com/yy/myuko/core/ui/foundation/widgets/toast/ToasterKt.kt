/*
 * Supplies the Toaster to composition and adds shorthand calls that build preset toasts through
 * DefaultToasts and hand them to `Toaster.show`.
 */
@file:JvmName("ToasterKt")

package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider the default is the companion object, so reads still reach GlobalToaster; a
 * static local recomposes the whole subtree when its provided value changes.
 */
val LocalToaster: ProvidableCompositionLocal<Toaster> = staticCompositionLocalOf { Toaster }

fun Toaster.loading(
    text: String = "加载中...",
    config: ToastConfig = ToastConfig.Loading,
) {
    show(DefaultToasts.loading(text, config = config))
}

fun Toaster.succeed(
    text: String,
    config: ToastConfig = ToastConfig.Default,
) {
    show(DefaultToasts.success(text, config = config))
}

fun Toaster.failed(
    text: String,
    config: ToastConfig = ToastConfig.Default,
) {
    show(DefaultToasts.error(text, config = config))
}

/** A plain information toast: the text alone. */
fun Toaster.showInfo(text: String) {
    show(text)
}

fun Toaster.warning(text: String, config: ToastConfig) {
    show(DefaultToasts.warning(text, config = config))
}

fun Toaster.showSucceedIfTrue(text: String, condition: Boolean, config: ToastConfig = ToastConfig.Default) {
    // The text is the same either way; the condition only picks the toast, e.g. false shows the
    // text as an error toast.
    if (condition) succeed(text, config) else failed(text, config)
}
