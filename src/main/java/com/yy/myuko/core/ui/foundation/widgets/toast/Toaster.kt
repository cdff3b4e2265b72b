/*
 * Defines the toast contract; the companion object implements it too, forwarding every call to
 * GlobalToaster, so `Toaster` itself can be passed wherever an instance is needed.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Stable

@Stable
interface Toaster {
    fun show(toast: Toast)
    fun show(text: String) {
        show(Toast.Text(text))
    }
    fun dismiss()

    companion object : Toaster {
        private val delegate = GlobalToaster
        override fun show(toast: Toast) {
            delegate.show(toast)
        }

        override fun show(text: String) {
            delegate.show(text)
        }

        override fun dismiss() {
            delegate.dismiss()
        }
    }
}
