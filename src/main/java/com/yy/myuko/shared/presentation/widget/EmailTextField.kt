/*
 * Email entry field. InputTextField holds the typed part, and its trailing slot shows the current
 * suffix with a chevron that opens a dropdown of the suffixes. The only local state is whether the
 * menu is open. The caller keeps the chosen suffix: it receives an index and must pass the
 * matching string back as currentSuffix for the label to change.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ChevronDown

/**
 * 邮箱输入框：输入邮箱前缀，右侧为当前邮箱后缀，点开可从 [suffixes] 中选择（回调下标）。
 */
@Composable
fun EmailTextField(
    state: TextFieldState,
    currentSuffix: String,
    suffixes: List<String>,
    onSuffixSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered for as long as the field stays in composition; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    // The placeholder goes second, which picks the state-and-placeholder form of InputTextField.
    InputTextField(
        state,
        "请输入邮箱",
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        trailingIcon = {
            Box {
                // The tap target is off when suffixes is empty, so the menu never opens without
                // items. indication = null removes the ripple, and the interaction source is
                // remembered so it survives recomposition.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = suffixes.isNotEmpty(),
                        onClick = { expanded = true },
                    ),
                ) {
                    // Shown exactly as passed; nothing checks that it is one of suffixes.
                    Text(
                        text = currentSuffix,
                        style = MyukoTheme.typography.bodyMedium,
                        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                        maxLines = 1,
                    )
                    Icon(
                        imageVector = AppIcons.ChevronDown,
                        contentDescription = "选择邮箱后缀",
                        tint = MyukoTheme.colorScheme.textAndIconColorAverage,
                    )
                }
                // The menu sits in the same Box as the suffix row, so it is placed against that
                // Box. A tap outside the menu closes it without any selection.
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // The callback gets the position in suffixes, not the string, and the menu is
                    // closed before the callback runs.
                    suffixes.forEachIndexed { index, suffix ->
                        DropdownMenuItem(
                            text = { Text(suffix, style = MyukoTheme.typography.bodyMedium) },
                            onClick = {
                                expanded = false
                                onSuffixSelected(index)
                            },
                        )
                    }
                }
            }
        },
    )
}
