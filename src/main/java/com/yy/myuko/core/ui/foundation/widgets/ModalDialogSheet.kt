/*
 * Wraps Material3's ModalBottomSheet so the app's sheets default to the theme's page colour and
 * mask scrim. Every argument goes straight through unchanged, so a caller overrides any of them
 * just as on the Material sheet.
 */
package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * The app's modal bottom sheet: a Material sheet that takes the theme's page colour and mask
 * unless told otherwise.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyukoModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = MyukoTheme.colorScheme.bgColorPage,
    scrimColor: Color = MyukoTheme.colorScheme.bgColorMask,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    content: @Composable ColumnScope.() -> Unit,
) {
    // A caller that must hide or expand the sheet from code has to pass its own SheetState,
    // because the default one is remembered inside this call and cannot be reached from outside.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        shape = shape,
        containerColor = containerColor,
        scrimColor = scrimColor,
        dragHandle = dragHandle,
        content = content,
    )
}
