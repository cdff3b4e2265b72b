/*
 * Draws a one-row search header with a back icon, a text field that takes the remaining width, and
 * a tappable search label, as an extension on SearchScreenWidgets. The caller owns all state: the
 * text comes in as value and goes out through onValueChange, and back, clear and search only
 * invoke the caller's callbacks. A search can start from the keyboard's Search action or from the
 * label, and both call the same onSearch. A non-null sharedKey puts the text field in a shared
 * container transform.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.animate.sharedContainerTransform
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.CloseCircle1
import com.yy.myuko.shared.presentation.res.icon.Return
import com.yy.myuko.shared.presentation.screen.search.SearchInputTransformation
import com.yy.myuko.shared.presentation.screen.search.SearchScreenWidgets
import com.yy.myuko.shared.presentation.widget.InputTextField

/**
 * The default FocusRequester is remembered, so it stays the same across recompositions when the
 * caller supplies none. Pass one in to move focus into the field from outside. A null sharedKey
 * leaves the field without any shared transition.
 */
@Composable
fun SearchScreenWidgets.SearchBar(
    sharedKey: String? = null,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocus: () -> Unit = {},
    onSearch: () -> Unit,
    onClear: () -> Unit,
    onBack: () -> Unit
) {
    // Shared-element transform is applied to the input field only
    val sharedModifier = sharedKey?.let { Modifier.sharedContainerTransform(it) } ?: Modifier
    // The horizontal padding is huge on both sides, and the top padding is larger than the bottom.
    // fillMaxWidth gives the weighted text field a bounded width to fill.
    Row(
        modifier = Modifier
            .padding(
                start = MyukoTheme.paddings.huge,
                top = MyukoTheme.paddings.medium,
                end = MyukoTheme.paddings.huge,
                bottom = MyukoTheme.paddings.small
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The back icon is a fixed 16dp. Passing indication = null removes the press ripple, and
        // each clickable remembers its own interaction source.
        Icon(
            imageVector = AppIcons.Return,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBack
                ),
            tint = MyukoTheme.colorScheme.textAndIconColorPrimary
        )
        // weight(1f) gives the field whatever width the icon and the label leave. Because
        // sharedModifier comes after the padding, the transformed container excludes that gap.
        // onFocus fires only when a focus change leaves the field focused. Losing focus is
        // ignored. The clear icon appears only for non-blank text, so a value of "  " shows none.
        InputTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(horizontal = MyukoTheme.paddings.large)
                .weight(1f)
                .then(sharedModifier)
                .onFocusChanged { if (it.hasFocus) onFocus() },
            placeholder = placeholder,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            inputTransformation = SearchInputTransformation,
            keyboardActionHandler = KeyboardActionHandler { onSearch() },
            focusRequester = focusRequester,
            leadingIcon = {},
            trailingIcon = {
                if (value.isNotBlank())
                    Icon(
                        imageVector = AppIcons.CloseCircle1,
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClear
                        ),
                        tint = MyukoTheme.colorScheme.textAndIconColorAverage
                    )

            }
        )
        // The label calls the same onSearch as the keyboard's Search action, and it has no ripple.
        Text(
            text = "搜索",
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onSearch
            ),
            color = MyukoTheme.colorScheme.brandColor,
            style = MyukoTheme.typography.bodyLarge
        )
    }
}
