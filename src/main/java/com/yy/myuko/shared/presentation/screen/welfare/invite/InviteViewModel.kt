/*
 * Loads the user's invite info and binds an inviter's code. The init block registers the action
 * handlers and starts the first load. Every keystroke is stored in state unchanged. A bind trims
 * that text, rejects an empty result or a bind already running, and then calls the use case. A
 * transport error and a result with success false both clear isBinding and post a message. A
 * successful bind clears the input, posts BindSuccess and reloads the info.
 */
package com.yy.myuko.shared.presentation.screen.welfare.invite

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.welfare.model.InviteInfo
import com.yy.myuko.shared.domain.welfare.usecase.BindInviteCodeUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetInviteInfoUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 邀请好友：我的邀请码与邀请人数，以及填写邀请人的邀请码（每个账号只能绑定一次）。
 */
class InviteViewModel : AbsMviViewModel<InviteState, InviteAction, InviteEffect>(), KoinComponent {

    private val getInviteInfoUseCase: GetInviteInfoUseCase by inject()
    private val bindInviteCodeUseCase: BindInviteCodeUseCase by inject()

    override val initialState: InviteState = InviteState()

    init {
        actionHandlers.put(InviteAction.Load::class) { loadData() }
        actionHandlers.put(InviteAction.UpdateInviteCodeInput::class) { action: InviteAction.UpdateInviteCodeInput ->
            updateState { applyInviteCodeInput(action, it) }
        }
        actionHandlers.put(InviteAction.CopyInviteCode::class) {
            // A copy is requested only once info is loaded and the code is non-empty.
            val code = state.value.inviteInfo?.myInviteCode.orEmpty()
            if (code.isNotEmpty()) poseEffect(InviteEffect.CopyToClipboard(code))
        }
        actionHandlers.put(InviteAction.BindInviteCode::class) { bindInviteCode() }
        backgroundScope.launch { loadData() }
    }

    /**
     * This only ever clears isLoading. A failure keeps any inviteInfo already held.
     */
    private suspend fun loadData() {
        getInviteInfoUseCase().fold(
            ifLeft = { error ->
                updateState { it.copy(isLoading = false) }
                poseEffect(InviteEffect.ShowMessage(error.message))
            },
            ifRight = { info -> updateState { applyInviteInfo(info, it) } },
        )
    }

    private suspend fun bindInviteCode() {
        // For example, " AB12 " is sent as "AB12", while the stored input keeps its spaces.
        val code = state.value.inviteCodeInput.trim()
        // A bind already in progress makes further bind actions return without effect.
        if (state.value.isBinding) return
        if (code.isEmpty()) {
            poseEffect(InviteEffect.ShowMessage("请输入邀请码"))
            return
        }
        updateState { it.copy(isBinding = true) }
        bindInviteCodeUseCase(code).fold(
            ifLeft = { error ->
                updateState { it.copy(isBinding = false) }
                poseEffect(InviteEffect.ShowMessage(error.message))
            },
            ifRight = { result ->
                if (!result.success) {
                    // The server replied but refused the bind, so the typed code stays for
                    // correction, and a blank message falls back to "绑定失败".
                    updateState { it.copy(isBinding = false) }
                    poseEffect(InviteEffect.ShowMessage(result.message.ifBlank { "绑定失败" }))
                    return
                }
                updateState { it.copy(isBinding = false, inviteCodeInput = "") }
                poseEffect(InviteEffect.BindSuccess(result.message.ifBlank { "绑定成功" }))
                // The info now shows the bound state and the reward.
                loadData()
            },
        )
    }

    companion object {
        private fun applyInviteCodeInput(action: InviteAction.UpdateInviteCodeInput, state: InviteState): InviteState =
            state.copy(inviteCodeInput = action.code)

        private fun applyInviteInfo(info: InviteInfo, state: InviteState): InviteState =
            state.copy(isLoading = false, inviteInfo = info)
    }
}
