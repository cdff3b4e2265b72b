/*
 * A profile edit screen. ProfileEditScreen collects the view model's state and forwards its side
 * effects to a collector holding the toaster and onBack. It hands dispatchAction to the stateless
 * ProfileEditContent. That composable draws four rows, and each row dispatches a Show action for
 * its own dialog. Each dialog reads its visibility flag from state and sends either a change
 * action or HideSheets. The nickname and birthday dialogs share TextEntryDialog and differ only in
 * their initial value, hint and action builder.
 */
package com.yy.myuko.shared.presentation.screen.profileedit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.ConfirmDialogScaffold
import com.yy.myuko.shared.presentation.widget.InputTextField
import com.yy.myuko.shared.presentation.widget.NavBar

/**
 * 编辑资料页：头像（预设头像中选择）、昵称、性别、生日；保存成功后提示并返回。
 */
@Composable
fun ProfileEditScreen(
    onBack: () -> Unit,
    model: ProfileEditViewModel = viewModel { ProfileEditViewModel() },
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // The effect is keyed on model, so side-effect collection runs for as long as this composition
    // stays and restarts only for a new model.
    LaunchedEffect(model) {
        model.sideEffects.collect(ProfileEditSideEffectCollector(toaster, onBack))
    }
    ProfileEditContent(state = state, onBack = onBack, onAction = model.dispatchAction)
}

@Composable
fun ProfileEditContent(
    state: ProfileEditState,
    onBack: () -> Unit,
    onAction: (ProfileEditAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge),
    ) {
        NavBar("编辑资料", onBack) {
            // Save is clickable only when something has changed and no save is in progress. While
            // saving, the label changes and taps are ignored, so Save cannot be sent twice.
            val enabled = state.isModified && !state.isSaving
            Text(
                text = if (state.isSaving) "保存中..." else "保存",
                style = MyukoTheme.typography.bodyMedium,
                color = if (enabled) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorDisabled,
                modifier = Modifier.clickable(enabled = enabled) { onAction(ProfileEditAction.Save) },
            )
        }
        ProfileRow("头像", onClick = { onAction(ProfileEditAction.ShowAvatarSheet) }) {
            // A blank avatarUrl becomes a null model, leaving only the circle's background color
            // visible.
            AsyncImage(
                model = state.avatarUrl.ifBlank { null },
                contentDescription = "头像",
                modifier = Modifier.size(40.dp).clip(CircleShape).background(MyukoTheme.colorScheme.bgColorSecondaryPage),
            )
        }
        // A blank nickname shows the not-set placeholder, but the state itself is left unchanged.
        ProfileRow("昵称", state.nickname.ifBlank { "未设置" }, onClick = { onAction(ProfileEditAction.ShowNicknameSheet) })
        ProfileRow("性别", state.genderDisplay, onClick = { onAction(ProfileEditAction.ShowGenderSheet) })
        ProfileRow("生日", state.birthdayDisplay, onClick = { onAction(ProfileEditAction.ShowBirthdaySheet) })
    }

    AvatarDialog(state, onAction)
    // The nickname is sent exactly as typed. The birthday dialog below trims its text first, so "
    // 1990-01-01 " becomes "1990-01-01".
    TextEntryDialog(
        visible = state.showNicknameSheet,
        title = "修改昵称",
        initial = state.nickname,
        hint = "1-16个字符",
        onAction = onAction,
    ) { ProfileEditAction.NicknameChanged(it) }
    TextEntryDialog(
        visible = state.showBirthdaySheet,
        title = "修改生日",
        initial = state.birthday,
        hint = "例如 1990-01-01",
        onAction = onAction,
    ) { ProfileEditAction.BirthdayChanged(it.trim()) }
    // The options are listed as 男, 女, 保密 with codes 1, 2 and 0, and the option matching state.sex
    // is drawn in the brand color. Tapping an option dispatches GenderChanged at once, with no
    // confirm step.
    ConfirmDialogScaffold(visible = state.showGenderSheet, onCancel = { onAction(ProfileEditAction.HideSheets) }) {
        listOf(1 to "男", 2 to "女", 0 to "保密").forEach { (sex, label) ->
            Text(
                text = label,
                style = MyukoTheme.typography.titleSmall,
                color = if (sex == state.sex) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorPrimary,
                modifier = Modifier.clickable { onAction(ProfileEditAction.GenderChanged(sex)) },
            )
        }
    }
}

/**
 * A null value draws no text. The trailing slot is always placed last, after the spacer pushes it
 * to the end of the row.
 */
@Composable
private fun ProfileRow(label: String, value: String? = null, onClick: () -> Unit, trailing: @Composable () -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, style = MyukoTheme.typography.bodyLarge, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        Spacer(Modifier.weight(1f))
        if (value != null) {
            Text(value, style = MyukoTheme.typography.bodyMedium, color = MyukoTheme.colorScheme.textAndIconColorAverage)
        }
        trailing()
    }
}

/**
 * The preset avatars appear in a four-column grid keyed by avatar id. Tapping one dispatches
 * AvatarSelected with that avatar.
 */
@Composable
private fun AvatarDialog(state: ProfileEditState, onAction: (ProfileEditAction) -> Unit) {
    ConfirmDialogScaffold(visible = state.showAvatarSheet, onCancel = { onAction(ProfileEditAction.HideSheets) }) {
        Text("选择头像", style = MyukoTheme.typography.titleSmall, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        LazyVerticalGrid(columns = GridCells.Fixed(4), verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)) {
            items(state.presetAvatars, key = { it.id }) { avatar ->
                AsyncImage(
                    model = avatar.url,
                    contentDescription = avatar.name,
                    modifier = Modifier.size(56.dp).clip(CircleShape).clickable { onAction(ProfileEditAction.AvatarSelected(avatar)) },
                )
            }
        }
    }
}

/**
 * A shared text dialog that turns the confirmed text into an action through toAction.
 */
@Composable
private fun TextEntryDialog(
    visible: Boolean,
    title: String,
    initial: String,
    hint: String,
    onAction: (ProfileEditAction) -> Unit,
    toAction: (String) -> ProfileEditAction,
) {
    // Each opening starts from the value shown on the page.
    val text = remember(visible) { TextFieldState(initial) }
    // onConfirm reads the field at the moment of the tap. The field's state is keyed on visible
    // alone, so a change to initial while the dialog is open does not reset what the user typed.
    ConfirmDialog(
        visible = visible,
        onCancel = { onAction(ProfileEditAction.HideSheets) },
        onConfirm = { onAction(toAction(text.text.toString())) },
    ) {
        Text(title, style = MyukoTheme.typography.titleSmall, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        InputTextField(text, hint)
    }
}
