/*
 * Acts on each profile edit effect: a message is toasted, and a save success toasts a fixed text
 * and then calls onBack.
 */
package com.yy.myuko.shared.presentation.screen.profileedit

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

class ProfileEditSideEffectCollector(
    private val toaster: Toaster,
    private val onBack: () -> Unit
) : FlowCollector<ProfileEditEffect> {
    override suspend fun emit(value: ProfileEditEffect) {
        when (value) {
            is ProfileEditEffect.ShowMessage -> toaster.show(value.message)
            ProfileEditEffect.SaveSuccess -> {
                toaster.show("保存成功")
                onBack()
            }
        }
    }
}
