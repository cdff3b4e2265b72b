/*
 * Shows the two dark-mode switches and sends each flip to the view model together with the other
 * switch's current reading. The screen does not change the mode itself. It waits for an ApplyMode
 * effect, then writes the mode into the LocalDarkMode holder, which both switches read from.
 */
package com.yy.myuko.shared.presentation.screen.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.NavBar

/**
 * 深色模式页：「跟随系统」与「深色模式」两个开关。模式写入 LocalDarkMode，应用根部负责保存。
 */
@Composable
fun DarkModeScreen(
    onBack: () -> Unit,
    model: DarkModeViewModel = viewModel { DarkModeViewModel() },
) {
    val darkMode = LocalDarkMode.current
    val toaster = LocalToaster.current
    // Keyed on model, so collection starts once per view model instance. Each ApplyMode replaces
    // the shared mode, and a toast is shown only when the effect asks for one.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is DarkModeEffect.ApplyMode -> {
                    darkMode.value = effect.mode
                    if (effect.notifyFollowSystemDisabled) toaster.show("已关闭跟随系统")
                }
            }
        }
    }
    // Both flags are read from the shared mode at every recomposition, so the switches follow the
    // mode after ApplyMode arrives, not at the moment of the tap.
    val followSystem = darkMode.value == DarkMode.System
    // isActualDark is the result of resolving the current mode with toActualDarkMode, so it has a
    // definite value even while following the system.
    val isActualDark = darkMode.value.toActualDarkMode() == ActualDarkMode.Dark
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge),
    ) {
        NavBar("深色模式", onBack)
        // Sends the look currently on screen along with the flip, so the view model can choose the
        // mode that follows when following is turned off.
        SwitchRow("跟随系统", followSystem) { checked ->
            model.dispatchAction(DarkModeAction.SetFollowSystem(checked, isActualDark))
        }
        SwitchRow("深色模式", isActualDark) { checked ->
            model.dispatchAction(DarkModeAction.SetDarkMode(checked, followSystem))
        }
    }
}

/**
 * The switch is controlled by checked, so it only moves once the shared mode changes. The spacer
 * pushes it to the end of the row.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, style = MyukoTheme.typography.bodyLarge, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        Spacer(Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
