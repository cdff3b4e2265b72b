package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.top
import com.yy.myuko.core.ui.foundation.widgets.MyukoModalBottomSheet
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.presentation.widget.UserTitleBadges

@Composable
private fun FlowRowScope.ReviewCardAuthorRow(review: VideoReview) {
    Text(
        text = review.authorName,
        style = MyukoTheme.typography.bodySmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.weight(1f, fill = false),
    )
    UserTitleBadges(review.titles)
}

private fun toggleReviewCardState(state: MutableState<Boolean>) {
    val current = readReviewCardState(state)
    writeReviewCardState(state, !current)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReviewEditorSheet(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit,
) {
    // Returning before any remember means the sheet state and focus requester leave composition
    // when the editor hides, so each opening starts fresh.
    if (!state.isEditorVisible) {
        return
    }
    // Opens straight to full height with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focus the editor and bring up the keyboard once the sheet is shown.
    LaunchedEffect(state.isEditorVisible) {
        focusRequester.requestFocus()
        // The controller is null where no software keyboard exists; showing is then skipped.
        keyboardController?.show()
    }

    MyukoModalBottomSheet(
        onDismiss = { onAction(ReviewAction.DismissEditor) },
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = MyukoTheme.shapes.medium.top(),
        containerColor = MyukoTheme.colorScheme.bgColorPage,
        scrimColor = MyukoTheme.colorScheme.bgColorMask,
        dragHandle = null,
    ) {
    }
}
