package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.review_empty
import com.yy.myuko.shared.presentation.widget.SmallButton
import org.jetbrains.compose.resources.painterResource

private fun toggleEditorExpanded(onAction: (ReviewAction) -> Unit) {
    onAction(ReviewAction.ToggleEditorExpanded)
}

private fun submitReview(onAction: (ReviewAction) -> Unit) {
    onAction(ReviewAction.Submit)
}

@Composable
private fun ReviewEmptyIllustration() {
    // Decorative only: the text below carries the message, so screen readers skip the image.
    Image(
        painter = painterResource(Res.drawable.review_empty),
        contentDescription = null,
        modifier = Modifier
            .width(120.dp)
            .aspectRatio(1.3953488f),
    )
}

@Composable
private fun ReviewEmptyState(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Vertical centering only shows when the caller gives this column more height than its
    // content.
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ReviewEmptyIllustration()
        Text(
            text,
            Modifier.padding(top = MyukoTheme.paddings.large),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun ReviewErrorState(
    text: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
        SmallButton(
            text = "重试",
            onClick = onRetry,
        )
    }
}

@Composable
private fun ReviewInputBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(MyukoTheme.shapes.full)
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                // No ripple on the fake input field
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                )
                .padding(
                    horizontal = MyukoTheme.paddings.large,
                    vertical = MyukoTheme.paddings.small,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "发评论给这部剧打个分吧～",
                Modifier.weight(1f),
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.bodyMedium,
            )
            Text(
                "0/200",
                color = MyukoTheme.colorScheme.textAndIconColorDisabled,
                style = MyukoTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
private fun ReviewLoadingState(modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(color = MyukoTheme.colorScheme.brandColor)
    }
}
