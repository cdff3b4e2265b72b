/*
 * Shows a list of popup notices one page at a time in an animated modal, with a header, the notice
 * body, a dot indicator and previous/next buttons. NoticeDialog owns the current page index,
 * clamps it to the list, and passes it down to the private composables, which only render and
 * report clicks back. A body is either scrollable plain text or HTML handed to NoticeHtmlWebView.
 * Dismissal can come from the close icon, the dialog's dismiss request, or the next button on the
 * last page. Publish times are shown as dates in the device's time zone.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.notice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialog
import com.yy.myuko.shared.domain.notice.model.NoticeContentType
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.close2
import com.yy.myuko.shared.presentation.widget.OutLineTextButton
import com.yy.myuko.shared.presentation.widget.UniversalButton
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Used with widthIn before fillMaxWidth, so the dialog fills the available width on narrow screens
 * but stops at this cap on wide ones.
 */
private val NoticeDialogMaxWidth = 343.dp

/**
 * Shared by both action buttons so the previous and next buttons get the same inner padding.
 */
private val PopupNoticeButtonPadding = PaddingValues(
    horizontal = 16.dp,
    vertical = 9.dp,
)

/**
 * Three identical text notices that differ only in index-derived values: id strings "1" to "3", a
 * boolean true only for index 0, an int equal to the index, and timestamps one millisecond apart.
 */
private val previewPopupNotices = List(3) { index ->
    PopupNotice(
        (index + 1).toString(),
        "服务器升级通知",
        """
            尊敬的影视APP用户：
            为了提供更优质的服务，我们将于2026年8月15日凌晨进行服务器升级维护。在此期间，APP部分功能可能暂时无法使用。
            维护完成后，您将体验到：
            · 更流畅的视频播放；
            · 更快的加载速度；
            · 新增4K超清画质选项。
        """.trimIndent(),
        NoticeContentType.Text,
        index == 0,
        index,
        1,
        1776211200000L + index,
        false,
    )
}

/**
 * Pages through notices in order; the caller controls visibility and reacts to the presented,
 * dismiss and exit-animation callbacks.
 */
@Composable
fun NoticeDialog(
    isVisible: Boolean = true,
    notices: List<PopupNotice> = emptyList(),
    onPresented: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onGestureLockChanged: () -> Unit = {},
) {
    // Keyed on the list, so passing a different list resets paging to the first notice, while
    // recompositions with an equal list keep the page.
    var currentPage by remember(notices) { mutableIntStateOf(0) }
    // Keeps the index usable even if the list shrank. With 3 notices and a stale page of 5 it
    // becomes 2; for an empty list lastIndex is -1, which is raised to 0, giving the range 0..0.
    val safeCurrentPage = currentPage.coerceIn(0, notices.lastIndex.coerceAtLeast(0))

    // Runs again only when visibility or the list changes, so onPresented fires once per such
    // change while shown, not on every recomposition.
    LaunchedEffect(isVisible, notices) {
        if (isVisible && notices.isNotEmpty()) {
            onPresented()
        }
    }

    // Disabling the platform default width lets the dialog span the window, so the width cap and
    // padding below decide its size.
    AnimatedDialog(
        visible = isVisible && notices.isNotEmpty(),
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
        onExitAnimationFinished = onGestureLockChanged,
    ) {
        // BoxWithConstraints supplies maxHeight, which caps the column so a long notice can't grow
        // past the padded window area.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(MyukoTheme.paddings.huge),
            contentAlignment = Alignment.Center,
        ) {
            // The container color is drawn over the page color, so the card's background takes on
            // the page color wherever the container color has transparency.
            val dialogShape = MyukoTheme.shapes.medium
            Column(
                modifier = Modifier
                    .widthIn(max = NoticeDialogMaxWidth)
                    .fillMaxWidth()
                    .heightIn(max = maxHeight)
                    .clip(dialogShape)
                    .background(
                        MyukoTheme.colorScheme.bgColorContainer.compositeOver(
                            MyukoTheme.colorScheme.bgColorPage,
                        ),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                NoticeDialogHeader(onDismiss = onDismiss)
                // weight with fill = false lets a long body shrink to leave room for the indicator
                // and buttons, without stretching a short body to fill space.
                NoticePageContent(
                    notice = notices[safeCurrentPage],
                    modifier = Modifier
                        .padding(horizontal = MyukoTheme.paddings.massive)
                        .weight(1f, fill = false),
                )
                // One notice needs no indicator, so it appears only for two or more.
                if (notices.size > 1) {
                    NoticePageIndicator(
                        pageCount = notices.size,
                        currentPage = safeCurrentPage,
                        modifier = Modifier.padding(top = MyukoTheme.paddings.huge),
                    )
                }
                // Both handlers start from the clamped page rather than the raw state. With 3
                // notices, next on page 0 moves to 1, and next on page 2 dismisses.
                NoticeDialogActions(
                    currentPage = safeCurrentPage,
                    pageCount = notices.size,
                    onPrevious = {
                        currentPage = (safeCurrentPage - 1).coerceAtLeast(0)
                    },
                    onNext = {
                        if (safeCurrentPage == notices.lastIndex) {
                            onDismiss()
                        } else {
                            currentPage = safeCurrentPage + 1
                        }
                    },
                    modifier = Modifier.padding(MyukoTheme.paddings.massive),
                )
            }
        }
    }
}

/**
 * Title centered across the full width, with the close icon pinned to the end of the same box.
 */
@Composable
private fun NoticeDialogHeader(onDismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MyukoTheme.paddings.massive,
                end = MyukoTheme.paddings.massive,
                top = MyukoTheme.paddings.massive,
                bottom = MyukoTheme.paddings.large,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = "系统公告",
            style = MyukoTheme.typography.titleSmall.copy(
                lineHeight = 24.sp,
            ),
            modifier = Modifier.align(Alignment.Center),
        )
        // The null indication removes the ripple; the tap target is only the 18dp icon itself.
        Image(
            imageVector = AppIcons.close2,
            contentDescription = "关闭",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(18.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
        )
    }
}

/**
 * Lays out title, publish date, a divider and the body inside a rounded, tinted card; the larger
 * bottom padding leaves space under the body.
 */
@Composable
private fun NoticePageContent(
    notice: PopupNotice,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.small)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
            .padding(
                start = MyukoTheme.paddings.large,
                top = MyukoTheme.paddings.large,
                end = MyukoTheme.paddings.large,
                bottom = MyukoTheme.paddings.extraColossal,
            )
            .then(
                // Only plain text scrolls here; HTML content scrolls inside its web view.
                if (notice.contentType == NoticeContentType.Text) {
                    Modifier.verticalScroll(rememberScrollState())
                } else {
                    Modifier
                },
            ),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = notice.title,
                style = MyukoTheme.typography.bodyLarge.copy(
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    lineHeight = 22.sp,
                ),
            )
            Text(
                text = "发布时间：${toNoticeDateText(notice.noticeTime)}",
                style = MyukoTheme.typography.labelLarge.copy(
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    lineHeight = 16.sp,
                ),
            )
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = MyukoTheme.colorScheme.componentStroke,
        )
        // Exhaustive over both content types, so adding a type to NoticeContentType will require a
        // branch here.
        when (notice.contentType) {
            NoticeContentType.Text -> {
                Text(
                    text = notice.content,
                    style = MyukoTheme.typography.bodyMedium.copy(
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                        lineHeight = 20.sp,
                    ),
                )
            }
            NoticeContentType.Other -> {
                NoticeHtmlWebView(notice.content)
            }
        }
    }
}

/**
 * The current page is an 8dp-wide pill in the brand color, and the others are 5dp circles in the
 * disabled color. The row scrolls horizontally, so many pages don't overflow the dialog width.
 */
@Composable
private fun NoticePageIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pageCount) { index ->
            Box(
                modifier = Modifier
                    .size(
                        width = if (index == currentPage) 8.dp else 5.dp,
                        height = 5.dp,
                    )
                    .clip(CircleShape)
                    .background(
                        if (index == currentPage) {
                            MyukoTheme.colorScheme.brandColor
                        } else {
                            MyukoTheme.colorScheme.textAndIconColorDisabled
                        },
                    ),
            )
        }
    }
}

/**
 * The previous button exists only after the first page. Because both buttons weigh 1f, the next
 * button fills the whole row alone on page 0 and takes half of it otherwise.
 */
@Composable
private fun NoticeDialogActions(
    currentPage: Int,
    pageCount: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.mediumLarge),
        verticalAlignment = Alignment.Top,
    ) {
        if (currentPage > 0) {
            OutLineTextButton(
                modifier = Modifier.weight(1f),
                text = "上一条",
                padding = PopupNoticeButtonPadding,
                textStyle = MyukoTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                ),
                onClick = onPrevious,
            )
        }
        UniversalButton(
            onClick = onNext,
            modifier = Modifier.weight(1f),
            padding = PopupNoticeButtonPadding,
        ) {
            // The last-page label matches NoticeDialog's onNext, which dismisses on the last page
            // instead of advancing. With pageCount 1, page 0 shows this label and there is no
            // previous button.
            Text(
                text = if (currentPage == pageCount - 1) "我知道了" else "下一条",
                style = MyukoTheme.typography.bodyLarge.copy(
                    color = MyukoTheme.colorScheme.textAndIconColorAnti,
                    lineHeight = 22.sp,
                ),
            )
        }
    }
}

/**
 * Turns epoch milliseconds into a local date in the device's current zone and writes it as year,
 * month and day with CJK unit characters. Month and day are zero-padded to two digits. For
 * example, timestamp 0 in a UTC zone gives 1970年01月01日.
 */
private fun toNoticeDateText(timestamp: Long): String {
    val date = Instant.fromEpochMilliseconds(timestamp)
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
    // Month comes from the enum's zero-based ordinal, so adding 1 gives 1 for January through 12
    // for December.
    return "${date.year}年${date.month.ordinal.plus(1).toString().padStart(2, '0')}月${
        date.day.toString().padStart(2, '0')
    }日"
}
