/*
 * Shows a scrollable list of system notices, or an empty-state placeholder when there are none.
 * NotificationScreen obtains a NotificationViewModel from the current ViewModel store owner, reads
 * the messages from its state and passes them with the back callback to the stateless
 * NotificationScreenContent. Each notice becomes a card whose body is built from rich-text
 * segments, with highlight segments tinted in the brand color. Small theme-backed helpers supply
 * the padding and spacing used by the layouts.
 */
package com.yy.myuko.shared.presentation.screen.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.model.RichText
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.emptyItem2
import com.yy.myuko.shared.presentation.widget.EmptyPlaceholder
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText

@Composable
fun NotificationScreen(
    onBack: () -> Unit
) {
    // The factory lambda runs only when no NotificationViewModel exists yet for the current owner,
    // so recomposition reuses the same instance.
    val viewModel: NotificationViewModel = androidx.lifecycle.viewmodel.compose.viewModel {
        NotificationViewModel()
    }
    // Only the messages field of the collected state reaches the content, and the screen
    // recomposes when that state changes.
    NotificationScreenContent(
        messages = viewModel.stateCollectAsStateWithLifecycle().value.messages,
        onBack = onBack
    )
}

@Composable
fun NotificationScreenContent(
    messages: List<Notice<NoticePayload.System>>,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MyukoTheme.colorScheme.bgColorSecondaryPage)
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        NavBar(
            title = "系统通知",
            onBack = onBack
        )

        // Spacers weighted 1 and 2 split the leftover height one third above and two thirds below
        // the placeholder, so it sits in the upper part of the screen rather than dead centre.
        if (messages.isEmpty()) {
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            EmptyPlaceholder(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally),
                icon = AppIcons.emptyItem2,
                text = "这里空空如也～"
            )
            Spacer(
                modifier = Modifier
                    .weight(2f)
            )
        } else {
            // The list is a plain scrolled Column, so every notice is composed at once whether
            // visible or not.
            Column(
                modifier = Modifier
                    .verticalScroll(state = rememberScrollState())
                    .hugePadding(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = largeArrangement()
            ) {
                messages.forEach { notice ->
                    SystemNotificationCard(
                        notice = notice
                    )
                }
            }
        }
    }
}

@Composable
private fun SystemNotificationCard(
    notice: Notice<NoticePayload.System>
) {
    val payload = notice.payload
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MyukoTheme.colorScheme.bgColorContainer,
                shape = MyukoTheme.shapes.mediumSmall
            )
            .paddingLarge(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = mediumArrangement()
    ) {
        // An empty title is skipped entirely, so no blank line or extra spacing gap appears above
        // the body.
        if (payload.title.isNotEmpty()) {
            SingleText(
                text = payload.title,
                overflow = TextOverflow.Ellipsis,
                style = MyukoTheme.typography.bodyLarge
            )
        }
        Text(
            text = payload.body.toAnnotatedString(
                accentColor = MyukoTheme.colorScheme.brandColor
            ),
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            style = MyukoTheme.typography.bodyMedium
        )
        HorizontalDivider(
            color = MyukoTheme.colorScheme.componentStroke
        )
        SingleText(
            text = "系统",
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.labelLarge
        )
    }
}

/**
 * Segments are appended in order, and only those whose type equals "highlight" exactly get the
 * accent color, while any other type is plain text. For segments "Hi " (plain) and "Bob"
 * (highlight), the result reads "Hi Bob" with only "Bob" colored. No segments yields an empty
 * string.
 */
private fun RichText.toAnnotatedString(accentColor: Color): AnnotatedString = buildAnnotatedString {
    segments.forEach { segment ->
        if (segment.type == "highlight") {
            withStyle(
                style = SpanStyle(color = accentColor)
            ) {
                append(segment.content)
            }
        } else {
            append(segment.content)
        }
    }
}

/**
 * These helpers are composable because they read values from MyukoTheme, so they can only be
 * called during composition.
 */
@Composable
private fun Modifier.hugePadding(): Modifier = padding(MyukoTheme.paddings.huge)

@Composable
private fun Modifier.paddingLarge(): Modifier = padding(MyukoTheme.paddings.large)

@Composable
private fun largeArrangement(): Arrangement.Vertical = Arrangement.spacedBy(MyukoTheme.paddings.large)

@Composable
private fun mediumArrangement(): Arrangement.Vertical = Arrangement.spacedBy(MyukoTheme.paddings.medium)
