/*
 * Drives the device management screen as a FlowRedux state machine over one DeviceManageState.
 * Actions set flags or pending values, and conditions on those flags run the suspending work when
 * they first become true, then clear the flags. Setting isLoading starts a device list fetch, so a
 * delete and a primary-device change both end by setting it again to reload the list. Changing the
 * primary device goes through a fixed order of steps: resolve the profile email (or raise the
 * bind-email prompt), confirm, open the verify dialog, send and enter a code, then submit it.
 * Messages and the bind-email prompt reach the UI as effects posted on the view model.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ConditionBuilder
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.InStateBuilder
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.domain.device.usecase.DeleteDeviceUseCase
import com.yy.myuko.shared.domain.device.usecase.GetDeviceListUseCase
import com.yy.myuko.shared.domain.device.usecase.RenameDeviceUseCase
import com.yy.myuko.shared.domain.device.usecase.SetPrimaryDeviceUseCase
import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState
import com.yy.myuko.shared.presentation.screen.auth.startSendCodeStateMachine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 设备管理 ViewModel
 */
class DeviceManageViewModel : StateMachineMviViewModel<DeviceManageState, Any, DeviceManageEffect>(),
    KoinComponent {

    /**
     * Use cases are resolved lazily through Koin on first access, so the graph must provide them
     * before any handler that calls them runs.
     */
    private val getDeviceListUseCase: GetDeviceListUseCase by inject()
    private val deleteDeviceUseCase: DeleteDeviceUseCase by inject()
    private val setPrimaryDeviceUseCase: SetPrimaryDeviceUseCase by inject()
    private val renameDeviceUseCase: RenameDeviceUseCase by inject()
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase by inject()
    private val getUserProfileUseCase: GetUserProfileUseCase by inject()

    override val initialize: FlowReduxStateMachineFactory<DeviceManageState, Any>.() -> Unit = {
        initializeStateMachine(this)
    }

    /**
     * Passes the view model into the companion functions, which use its private use cases and
     * helpers and post effects through it.
     */
    override val spec: FlowReduxBuilder<DeviceManageState, Any>.() -> Unit = {
        configureSpec(this@DeviceManageViewModel, this)
    }

    private fun maskEmail(email: String): String {
        val atIdx = email.indexOf('@')
        // An '@' at index 0 or 1, or no '@' at all (index -1), leaves nothing to hide, so the
        // address is returned unchanged.
        if (atIdx <= 1) return email
        return "${email.first()}****${email.substring(atIdx)}"
    }

    /**
     * Returns null when the profile fetch fails, as well as when the profile has no email. Callers
     * treat both cases as having no email.
     */
    private suspend fun resolveCurrentEmailForGate(): String? {
        return getUserProfileUseCase().getOrNull()?.email
    }

    companion object {
        private fun initializeStateMachine(factory: FlowReduxStateMachineFactory<DeviceManageState, Any>) {
            factory.initializeWith {
                createInitialState()
            }
        }

        private fun createInitialState(): DeviceManageState = DeviceManageState()

        private fun configureSpec(model: DeviceManageViewModel, dsl: FlowReduxBuilder<DeviceManageState, Any>) {
            // DeviceManageState is the only state type, so this block is always active. Handlers
            // are chosen by the flag-based conditions below, not by state classes.
            dsl.inState<DeviceManageState> {
                configureInState(model, this)
            }
        }

        private fun configureInState(
            model: DeviceManageViewModel,
            builder: InStateBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            // The loading and not-loading conditions are exact opposites, so exactly one of them
            // is active at any time.
            builder.condition({ it.isLoading }) {
                onLoadingCondition(model, this)
            }

            // Refresh is only handled here, so a Refresh sent while a load is running is ignored.
            builder.condition({ it.isNotLoading }) {
                onRefreshCondition(this)
            }

            // Only records the device waiting for confirmation. Nothing is deleted until
            // ConfirmDelete arrives.
            builder.on<DeviceManageAction.DeleteDevice>(ExecutionPolicy.CancelPrevious) { action ->
                override { copy(pendingDeleteDevice = action.device) }
            }

            builder.on<DeviceManageAction.ConfirmDelete>(ExecutionPolicy.CancelPrevious) {
                override { copy(isOperating = true) }
            }

            // Entered when ConfirmDelete sets isOperating while a pending delete device is
            // present.
            builder.condition({ it.isOperatingWithPendingDelete }) {
                onPendingDeleteEnter(model, this)
            }

            builder.on<DeviceManageAction.Rename>(ExecutionPolicy.CancelPrevious) { action ->
                override { copy(isOperating = true, pendingRename = action) }
            }

            builder.condition({ it.isOperatingRename }) {
                onPendingRenameEnter(model, this)
            }

            // The profile lookup suspends, and CancelPrevious drops an earlier request that is
            // still waiting on it when a new one arrives.
            builder.on<DeviceManageAction.RequestSetPrimary>(ExecutionPolicy.CancelPrevious) { action ->
                val email = model.resolveCurrentEmailForGate()
                // With no email, the device is not stored, so the user must request the change
                // again after binding an email.
                if (email.isNullOrBlank()) {
                    override { copy(pendingEmailGate = true) }
                } else {
                    override {
                        copy(pendingPrimaryDevice = action.device, primaryEmail = email, primaryEmailMask = model.maskEmail(email))
                    }
                }
            }

            // Opens the verify dialog. The pendingPrimaryDevice and primaryEmail stored by
            // RequestSetPrimary are what the later steps use.
            builder.on<DeviceManageAction.ConfirmChangePrimary>(ExecutionPolicy.CancelPrevious) {
                override { copy(showPrimaryVerifyDialog = true) }
            }

            builder.on<DeviceManageAction.CancelChangePrimary>(ExecutionPolicy.CancelPrevious) {
                override { copy(pendingPrimaryDevice = null) }
            }

            // Clearing the flag makes the email-gate condition false, so a later missing email
            // enters it again and shows the prompt once more.
            builder.on<DeviceManageAction.BindEmailSuccess>(ExecutionPolicy.CancelPrevious) {
                override { copy(pendingEmailGate = false) }
            }

            builder.on<DeviceManageAction.DismissBindEmail>(ExecutionPolicy.CancelPrevious) {
                override { copy(pendingEmailGate = false, pendingPrimaryDevice = null) }
            }

            // Runs once each time pendingEmailGate turns true. It only posts the prompt and leaves
            // the flag set until BindEmailSuccess or DismissBindEmail clears it.
            builder.condition({ it.isPendingEmailGate }) {
                onBindEmailGateEnter(model, this)
            }

            builder.on<DeviceManageAction.PrimaryVerifyCodeChanged>(ExecutionPolicy.CancelPrevious) { action ->
                override { copy(primaryVerifyCode = action.code) }
            }

            // While sendCodeUiState is Ready, the only step is to move it to Sending when
            // SendPrimaryVerifyCode arrives. That change leaves this condition and enters the one
            // below.
            builder.condition({ it.isSendCodeReady }) {
                onSendPrimaryVerifyCodeCondition(this)
            }

            // Active whenever the send state is anything other than Ready, which is where the
            // shared send-code machine takes over.
            builder.condition({ it.isSendCodeNotReady }) {
                configureSendCode(model, this)
            }

            // Sets the flag that starts verification. The code is read from the state when the
            // condition is entered.
            builder.on<DeviceManageAction.SubmitPrimaryVerifyCode>(ExecutionPolicy.CancelPrevious) {
                override { copy(isVerifyingPrimary = true) }
            }

            builder.condition({ it.isVerifyingPrimaryState }) {
                onVerifyingPrimaryEnter(model, this)
            }

            // Clears the entered code so that a reopened dialog starts empty. The pending device
            // and email are left in place.
            builder.on<DeviceManageAction.DismissPrimaryVerifyDialog>(ExecutionPolicy.CancelPrevious) {
                override { copy(showPrimaryVerifyDialog = false, primaryVerifyCode = "") }
            }
        }

        private val DeviceManageState.isNotLoading get() = !isLoading

        private val DeviceManageState.isOperatingWithPendingDelete
            get() = isOperating && pendingDeleteDevice != null

        // True while a rename is being handled
        private val DeviceManageState.isOperatingRename: Boolean
            get() {
                if (isOperating) return pendingRename != null
                return false
            }

        private val DeviceManageState.isPendingEmailGate
            get() = pendingEmailGate

        /**
         * The Ready and not-Ready checks are opposites, so the send-code flow is always under
         * exactly one of the two conditions.
         */
        private val DeviceManageState.isSendCodeReady
            get() = sendCodeUiState is SendCodeUiState.Ready

        private val DeviceManageState.isSendCodeNotReady
            get() = sendCodeUiState !is SendCodeUiState.Ready

        private val DeviceManageState.isVerifyingPrimaryState
            get() = isVerifyingPrimary

        private fun onLoadingCondition(
            model: DeviceManageViewModel,
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            builder.onEnter {
                // A failed fetch gives null, so each field below falls back to its current value.
                // The list then stays as it was and only isLoading is cleared.
                val loaded = model.getDeviceListUseCase().getOrNull()
                override {
                    copy(
                        isLoading = false,
                        devices = loaded?.devices ?: devices,
                        onlineCount = loaded?.onlineCount ?: onlineCount,
                        maxDevices = loaded?.maxDevices ?: maxDevices,
                        maxConcurrent = loaded?.maxConcurrent ?: maxConcurrent,
                    )
                }
            }
        }

        private fun onRefreshCondition(
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            // Setting isLoading makes the loading condition true, and its onEnter then performs
            // the fetch.
            builder.on<DeviceManageAction.Refresh>(ExecutionPolicy.CancelPrevious) {
                override { copy(isLoading = true) }
            }
        }

        private fun onPendingDeleteEnter(
            model: DeviceManageViewModel,
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            builder.onEnter {
                // The device is read from the snapshot taken when the condition was entered, the
                // same snapshot that made the condition true.
                val device = snapshot.pendingDeleteDevice
                if (device != null) model.deleteDeviceUseCase(device.id)
                // Clearing isOperating and the pending device ends this condition, and isLoading =
                // true reloads the list through the loading condition.
                override { copy(isOperating = false, pendingDeleteDevice = null, isLoading = true) }
            }
        }

        private fun onPendingRenameEnter(
            model: DeviceManageViewModel,
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            builder.onEnter {
                override { copy(isOperating = false, pendingRename = null) }
            }
        }

        private fun onBindEmailGateEnter(
            model: DeviceManageViewModel,
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            builder.onEnter {
                model.poseEffect(DeviceManageEffect.ShowBindEmail)
                noChange()
            }
        }

        private fun onVerifyingPrimaryEnter(
            model: DeviceManageViewModel,
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            builder.onEnter {
                // Without a pending device no call is made. The flag is only cleared so the
                // condition can be entered again on the next submit.
                val device = snapshot.pendingPrimaryDevice
                    ?: return@onEnter override { copy(isVerifyingPrimary = false) }
                // The code is sent as currently entered. On success the dialog closes and
                // isLoading reloads the device list.
                model.setPrimaryDeviceUseCase(device.id, snapshot.primaryVerifyCode).leftOrNull()?.let { error ->
                    model.showMessageEffect(error.message, true)
                    return@onEnter override { copy(isVerifyingPrimary = false) }
                }
                override {
                    copy(
                        isVerifyingPrimary = false,
                        showPrimaryVerifyDialog = false,
                        pendingPrimaryDevice = null,
                        isLoading = true
                    )
                }
            }
        }

        private fun onSendPrimaryVerifyCodeCondition(
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            builder.on<DeviceManageAction.SendPrimaryVerifyCode>(ExecutionPolicy.CancelPrevious) {
                // Only the UI state changes here. The send-code machine reacts to the state no
                // longer being Ready.
                override { copy(sendCodeUiState = SendCodeUiState.Sending) }
            }
        }

        private fun configureSendCode(
            model: DeviceManageViewModel,
            builder: ConditionBuilder<DeviceManageState, DeviceManageState, Any>
        ) {
            // The lambdas give the shared machine read and write access to this screen's email and
            // send-code state, so it never touches other fields. The email is the one stored by
            // RequestSetPrimary.
            builder.startSendCodeStateMachine(
                { primaryEmailOrEmpty },
                CodeType.DeviceManage,
                model.sendVerifyCodeUseCase,
                { message, isError -> model.showMessageEffect(message, isError) },
                { sendCodeUiStateOf },
                { withSendCodeUiState(it) }
            )
        }

        /**
         * Falls back to an empty string when RequestSetPrimary has not stored an email yet.
         */
        private val DeviceManageState.primaryEmailOrEmpty get() = primaryEmail ?: ""

        private fun DeviceManageViewModel.showMessageEffect(message: String, isError: Boolean) {
            poseEffect(DeviceManageEffect.ShowMessage(message))
        }

        private val DeviceManageState.sendCodeUiStateOf get() = sendCodeUiState

        /**
         * Setter passed to the shared send-code machine. It replaces only sendCodeUiState and
         * keeps every other field.
         */
        private fun DeviceManageState.withSendCodeUiState(it: SendCodeUiState): DeviceManageState =
            copy(sendCodeUiState = it)
    }
}
