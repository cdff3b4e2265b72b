/*
 * Builds the submit-feedback page: a type picker, a text box and a submit button, all backed by
 * FeedbackViewModel. FeedbackScreen creates the view model from its entry arguments, collects its
 * state and one-shot effects, and passes the state and the action callback to
 * FeedbackScreenContent. FeedbackScreenContent only renders state and turns each input into a
 * FeedbackAction. The text lives in a local TextFieldState. TextFieldSyncEffect receives that
 * field, state.content and a callback that dispatches UpdateContent.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showSucceedIfTrue
import com.yy.myuko.shared.domain.feedback.model.FeedbackContext
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.presentation.screen.feedback.buildFeedbackSource
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.FeedbackTextField
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.UniversalButton

/**
 * 提交反馈页。入口带来的标题、标记、影片与错误信息随反馈一并提交。
 */
@Composable
fun FeedbackScreen(
    onBack: () -> Unit,
    title: String? = null,
    mark: String? = null,
    filmId: String? = null,
    source: Int? = null,
    sourceLink: String? = null,
    errorReason: String? = null,
) {
    // The factory runs only when no view model exists yet for this owner, so later changes to the
    // arguments do not reach an existing model. The numeric source is turned into a string here,
    // and a context is built only when filmId is present.
    val model = viewModel {
        FeedbackViewModel(
            source = buildFeedbackSource(mark, title, source?.toString(), sourceLink),
            context = filmId?.let { FeedbackContext(videoId = it, playerCode = "", episodeNum = 0, episodeName = "") },
            clientErrorLog = errorReason,
        )
    }
    val state by model.state.collectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // rememberUpdatedState lets the long-running collector below call the latest onBack without
    // restarting when the caller passes a new lambda.
    val currentOnBack by rememberUpdatedState(onBack)
    // The effect is keyed on model, so collection restarts only if the view model instance
    // changes. NavigateBack arrives after the success dialog is dismissed.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is FeedbackEffect.ShowMessage -> toaster.showSucceedIfTrue(effect.text, effect.succeed)
                is FeedbackEffect.ShowWarning -> toaster.show(effect.text)
                FeedbackEffect.NavigateBack -> currentOnBack()
            }
        }
    }
    FeedbackScreenContent(state = state, onBack = onBack, onAction = model.dispatchAction)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FeedbackScreenContent(
    state: FeedbackUiState,
    onBack: () -> Unit,
    onAction: (FeedbackAction) -> Unit,
) {
    // rememberTextFieldState uses its initial text only once. Later changes to state.content, such
    // as the clear after a successful submit, have to arrive through the sync effect below.
    val content = rememberTextFieldState(state.content)
    TextFieldSyncEffect(content, state.content) { onAction(FeedbackAction.UpdateContent(it)) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        NavBar("意见反馈", onBack)
        Text("反馈类型", style = MyukoTheme.typography.titleSmall, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            // Types appear only after the view model's load succeeds, so the row stays empty until
            // then. A type is highlighted by equality with selectedType.
            state.types.forEach { type ->
                TypeChip(type, selected = type == state.selectedType) { onAction(FeedbackAction.SelectType(type)) }
            }
        }
        FeedbackTextField(textFieldState = content, placeholder = "请详细描述您遇到的问题或建议")
        // The button is enabled only when nothing is being submitted, a type is chosen and the
        // text is not blank. The view model repeats these checks, so a Submit sent from elsewhere
        // is still refused.
        UniversalButton(
            text = if (state.isSubmitting) "提交中..." else "提交",
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isSubmitting && state.selectedType != null && state.content.isNotBlank(),
            onClick = { onAction(FeedbackAction.Submit) },
        )
    }
    // Confirming and dismissing both send DismissDialog, which hides the dialog and then navigates
    // back.
    ConfirmDialog(
        state.showSuccessDialog,
        "反馈已提交，感谢您的宝贵意见！",
        { onAction(FeedbackAction.DismissDialog) },
        { onAction(FeedbackAction.DismissDialog) },
    )
}

/**
 * Selection is shown by colour alone: the border and the text both switch to the brand colour, and
 * the shape and padding stay the same either way.
 */
@Composable
private fun TypeChip(type: FeedbackType, selected: Boolean, onClick: () -> Unit) {
    val color = if (selected) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorAverage
    Text(
        text = type.name,
        style = MyukoTheme.typography.bodyMedium,
        color = color,
        modifier = Modifier
            .border(1.dp, color, MyukoTheme.shapes.full)
            .clickable(onClick = onClick)
            .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.small),
    )
}
