package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.decideAdaptiveItemWidth
import com.yy.myuko.shared.presentation.widget.rememberWidestTextWidthWithPadding

/**
 * 签到卡片内容：签到单元格一行排列，宽度不足时横向滚动。
 */
@Composable
private fun dailySignInCardContent(
    cells: List<SignInCellUi>,
    onAction: (WelfareAction) -> Unit,
    boxScope: BoxWithConstraintsScope,
) {
    val scrollState = rememberScrollState()
    val cellHPadding = MyukoTheme.paddings.extraSmall

    // 按最宽文本计算各单元格的统一宽度
    val labelStyle = MyukoTheme.typography.labelMedium.copy(
        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        // 不显式设置字号，沿用主题/系统默认
        letterSpacing = 0.sp,
    )
    // Two horizontal paddings, one per side. For example, a padding of 4.dp gives a minimum of
    // 8.dp.
    val contentMinWidth = 2 * cellHPadding
    // Keyed on cells, so the text list and its measurement are rebuilt only when the cells change.
    // Each cell adds both its label and its value, so the shared width fits the longer of the two.
    val contentTexts: List<String> = remember(cells) {
        cells.flatMap { cell -> listOf(cell.label, cell.valueText) }
    }
    val widthLayout = rememberWidestTextWidthWithPadding(
        contentTexts,
        labelStyle,
        contentMinWidth,
        cellHPadding,
    )
    // The spacing passed here must equal the Row's spacedBy gap, or the overflow decision would
    // not match the gaps actually laid out.
    val layout = decideAdaptiveItemWidth(
        boxScope.maxWidth,
        cells.size,
        widthLayout,
        spacing = cellHPadding
    )

    // Scrolling is attached only when the cells overflow; otherwise the row is fixed and every
    // cell keeps the shared width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (layout.isOverflowing) Modifier.horizontalScroll(scrollState) else Modifier),
        horizontalArrangement = Arrangement.spacedBy(cellHPadding),
        verticalAlignment = Alignment.Top,
    ) {
        // Every cell opens the same sign-in dialog, whichever cell is tapped.
        cells.forEach { cell ->
            SignInCellItem(
                cell,
                { onAction(WelfareAction.ShowSignInDialog) },
                Modifier.width(layout.itemWidth)
            )
        }
    }
}


/**
 * 日常任务卡片
 */
@Composable
private fun DailyTasksCard(
    state: WelfareState,
    colors: MemberColors,
    onAction: (WelfareAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dailyTasks = state.dailyTasksExcludingWatchVideo
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .background(MyukoTheme.colorScheme.bgColorContainer)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
            .padding(
                start = MyukoTheme.paddings.large,
                top = MyukoTheme.paddings.large,
                end = MyukoTheme.paddings.large,
                bottom = MyukoTheme.paddings.extraSmall
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SingleText(
                text = "日常任务",
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodyLarge,
            )
            SingleText(
                text = "做任务赚金币",
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge,
            )
        }
        // The remaining-views line appears only for a positive credit. Zero or a negative value
        // hides it, along with its spacer.
        if (state.viewCredit > 0) {
            Spacer(Modifier.height(MyukoTheme.paddings.small))
            SingleText(
                text = "剩余免费观看次数: ${state.viewCredit}",
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                style = MyukoTheme.typography.bodySmall,
            )
        }
        dailyTasks.forEachIndexed { index, task ->
            TaskRow(
                task = task,
                watchDurationProgress = state.watchDurationProgress,
                colors = colors,
                onSignInClick = { onAction(WelfareAction.ShowSignInDialog) },
                onGoToHome = { onAction(WelfareAction.NavigateToHome) },
                onHandleClaim = { onAction(WelfareAction.CompleteTask(task)) },
                onShareSuccess = { onAction(WelfareAction.ReportShare("wechat")) },
                onRegisterClick = { onAction(WelfareAction.NavigateToRegister) },
            )
            // Dividers go only between rows, never after the last one. An empty list draws no rows
            // and no dividers.
            if (index != dailyTasks.lastIndex) {
                HorizontalDivider(
                    color = MyukoTheme.colorScheme.componentStroke
                )
            }
        }
    }
}
