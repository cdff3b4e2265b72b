/*
 * Drives the submit-feedback form. It loads the available types when created, stores the chosen
 * type and text, and submits them together with the source, context and error log passed to the
 * constructor. Each action class is mapped to a handler in init. Results come back as state
 * updates, and errors and navigation go out as one-shot effects.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.feedback.model.FeedbackContext
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackTypesUseCase
import com.yy.myuko.shared.domain.feedback.usecase.SubmitFeedbackUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 提交反馈：加载反馈类型，选择类型并填写内容后提交；[source]、[context] 与 [clientErrorLog]
 * 说明从哪里进入（如影片详情的播放错误）。成功后弹出成功弹窗，关闭后返回。
 */
class FeedbackViewModel(
    private val source: String? = null,
    private val context: FeedbackContext? = null,
    private val clientErrorLog: String? = null,
) : AbsMviViewModel<FeedbackUiState, FeedbackAction, FeedbackEffect>(), KoinComponent {

    private val getFeedbackTypesUseCase: GetFeedbackTypesUseCase by inject()
    private val submitFeedbackUseCase: SubmitFeedbackUseCase by inject()

    override val initialState: FeedbackUiState = FeedbackUiState()

    init {
        actionHandlers[FeedbackAction.SelectType::class] = { action -> updateState { copy(selectedType = action.type) } }
        actionHandlers[FeedbackAction.UpdateContent::class] = { action -> updateState { copy(content = action.content) } }
        actionHandlers[FeedbackAction.Submit::class] = { submit() }
        actionHandlers[FeedbackAction.DismissDialog::class] = {
            updateState { copy(showSuccessDialog = false) }
            poseEffect(FeedbackEffect.NavigateBack)
        }
        // Types are loaded once in viewModelScope. None of the four actions reloads them, so a
        // failure leaves the type list empty.
        viewModelScope.launch { loadTypes() }
    }

    private suspend fun loadTypes() {
        // On success the first type is preselected, unless the user already picked one while the
        // load was running.
        getFeedbackTypesUseCase().fold(
            ifLeft = { error -> poseEffect(FeedbackEffect.ShowMessage(error.message, false)) },
            ifRight = { types -> updateState { copy(types = types, selectedType = selectedType ?: types.firstOrNull()) } },
        )
    }

    private suspend fun submit() {
        val current = state.value
        // isSubmitting drops a second Submit while the first request is still running.
        if (current.isSubmitting) return
        val type = current.selectedType ?: return poseEffect(FeedbackEffect.ShowWarning("请选择反馈类型"))
        if (current.content.isBlank()) return poseEffect(FeedbackEffect.ShowWarning("请填写反馈内容"))
        updateState { copy(isSubmitting = true) }
        // The content is trimmed before sending. On success the text is cleared and the success
        // dialog is shown. On failure the text is kept so the user can try again.
        submitFeedbackUseCase(type.id, current.content.trim(), source, context, clientErrorLog).fold(
            ifLeft = { error ->
                updateState { copy(isSubmitting = false) }
                poseEffect(FeedbackEffect.ShowMessage(error.message, false))
            },
            ifRight = { updateState { copy(isSubmitting = false, content = "", showSuccessDialog = true) } },
        )
    }
}
