/*
 * Draws the sign-in dialog from flat values that the caller holds. SignInDialog turns those values
 * into what the body needs: whether the calendar counts as empty, whether a reward was just
 * granted, and which reward number to show. The body lays out top to bottom: the title and streak,
 * then a spinner, a retry prompt or the cells, then the reward lines, then at most one main button
 * (sign in or watch an ad), and last the dismiss button. The dismiss button, back and an outside
 * tap all end in onDismiss.
 */
package com.yy.myuko.shared.presentation.screen.welfare.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.presentation.screen.welfare.SignInCellUi
import com.yy.myuko.shared.presentation.widget.OutLineTextButton
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UniversalButton

/**
 * The sign-in calendar dialog of the task centre: the sign-in cells, the sign-in button, and after a
 * sign-in its reward with the offer to double it by watching an ad. Nothing is composed while
 * [visible] is false.
 */
@Composable
internal fun SignInDialog(
    visible: Boolean,
    calendar: SignInCalendar?,
    todaySigned: Boolean,
    continuousSignDays: Int,
    signInTaskReward: Int,
    cells: List<SignInCellUi>,
    isCalendarLoading: Boolean,
    isCalendarLoadFailed: Boolean,
    isSigningIn: Boolean,
    rewardAnimValue: Float?,
    isAdDoubleAvailable: Boolean,
    isAdDoubled: Boolean,
    isAdLoading: Boolean,
    onDismiss: () -> Unit,
    onSignIn: () -> Unit,
    onRetry: () -> Unit,
    onWatchAd: () -> Unit,
) {
    // Returning before Dialog means no dialog window exists while the dialog is hidden.
    if (!visible) return
    // A back press or an outside tap calls the same onDismiss as the "知道了" button.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(MyukoTheme.shapes.large)
                .background(MyukoTheme.colorScheme.bgColorPage)
                .padding(MyukoTheme.paddings.huge),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // calendarEmpty is true when the load failed, or when no calendar arrived and nothing
            // is loading. signInReward prefers the animated value just granted; otherwise it is
            // the task reward, but only while today is unsigned. For example, with no animated
            // value, todaySigned false and a reward of 20, it gives 20f; with todaySigned true it
            // gives null.
            SignInDialogContent(
                calendar = calendar,
                loading = isCalendarLoading,
                totalSignDays = continuousSignDays,
                longLabelCells = cells,
                signing = isSigningIn,
                calendarEmpty = isCalendarLoadFailed || (calendar == null && !isCalendarLoading),
                justSignedIn = rewardAnimValue != null,
                signInReward = rewardAnimValue ?: signInTaskReward.toFloat().takeIf { !todaySigned },
                obtainedAny = todaySigned,
                rewardDoubled = isAdDoubled,
                rewardBoosting = isAdLoading,
                adDoubleAvailable = isAdDoubleAvailable,
                onSignIn = onSignIn,
                onNavigateGetBooks = onDismiss,
                onWatchAd = onWatchAd,
                onEmptyStateActionClick = onRetry,
            )
        }
    }
}

/**
 * The dialog's body. [longLabelCells] are the sign-in cells; [calendarEmpty] shows the retry state
 * instead of them; [justSignedIn] shows [signInReward] as the reward just granted, otherwise it is the
 * reward the sign-in button offers.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SignInDialogContent(
    calendar: SignInCalendar?,
    loading: Boolean,
    totalSignDays: Int,
    signing: Boolean,
    calendarEmpty: Boolean,
    justSignedIn: Boolean,
    signInReward: Float?,
    obtainedAny: Boolean,
    rewardDoubled: Boolean,
    rewardBoosting: Boolean,
    onSignIn: () -> Unit,
    onNavigateGetBooks: () -> Unit,
    onWatchAd: () -> Unit,
    onEmptyStateActionClick: () -> Unit,
    longLabelCells: List<SignInCellUi> = emptyList(),
    adDoubleAvailable: Boolean = false,
) {
    // The title and the streak line are always shown; totalSignDays is the continuous streak the
    // caller passes in.
    val colors = MyukoTheme.colorScheme
    SingleText(
        text = "每日签到",
        style = MyukoTheme.typography.titleMedium,
        color = colors.textAndIconColorPrimary,
    )
    SingleText(
        text = "已连续签到${totalSignDays}天",
        style = MyukoTheme.typography.labelLarge,
        color = colors.textAndIconColorSecondary,
    )
    // The order matters. While loading with no calendar, the spinner wins even if calendarEmpty is
    // true. Once a calendar is held, the cells stay visible during a reload.
    when {
        loading && calendar == null -> RingProgressIndicator()
        calendarEmpty -> {
            SingleText(
                text = "签到日历加载失败",
                style = MyukoTheme.typography.bodySmall,
                color = colors.textAndIconColorAverage,
            )
            OutLineTextButton(text = "重试", onClick = onEmptyStateActionClick)
        }
        else -> FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        ) {
            // The cells come from longLabelCells, not from calendar, which only decides the
            // branch. An empty list leaves an empty row.
            longLabelCells.forEach { cell ->
                Column(
                    modifier = Modifier
                        .clip(MyukoTheme.shapes.smallMedium)
                        .background(colors.brandColor.copy(alpha = 0.1f))
                        .padding(MyukoTheme.paddings.small),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SingleText(
                        text = cell.label,
                        style = MyukoTheme.typography.labelMedium,
                        color = colors.textAndIconColorAverage,
                    )
                    SingleText(
                        text = cell.valueText,
                        style = MyukoTheme.typography.labelMedium,
                        color = colors.textAndIconColorBrand,
                    )
                }
            }
        }
    }
    // Whole values lose their ".0": 20f becomes "20", while 12.5f stays "12.5". Values too large
    // for an Int fail the equality check and keep toString's form.
    val rewardText = signInReward?.let { amount ->
        if (amount == amount.toInt().toFloat()) amount.toInt().toString() else amount.toString()
    }
    // The success line needs both a reward granted just now and a number to show.
    if (justSignedIn && rewardText != null) {
        SingleText(
            text = "签到成功 +${rewardText}金币",
            style = MyukoTheme.typography.bodyLarge,
            color = colors.warningColor,
        )
        if (rewardDoubled) {
            SingleText(
                text = "奖励已翻倍",
                style = MyukoTheme.typography.labelLarge,
                color = colors.textAndIconColorBrand,
            )
        }
    }
    when {
        // At most one main button. It offers sign-in until today is signed, and it is disabled
        // while signing or while the calendar is empty. With a reward of 20 it reads "签到领20金币";
        // with no reward number it reads "立即签到".
        !obtainedAny -> UniversalButton(
            text = if (rewardText != null) "签到领${rewardText}金币" else "立即签到",
            modifier = Modifier.fillMaxWidth(),
            enabled = !signing && !calendarEmpty,
            loading = signing,
            onClick = onSignIn,
        )
        // The ad offer appears only right after a sign-in in this dialog, while doubling is
        // available and not yet used. It is disabled while the ad loads. A day signed before the
        // dialog opened shows no main button.
        justSignedIn && adDoubleAvailable && !rewardDoubled -> UniversalButton(
            text = "看视频奖励翻倍",
            modifier = Modifier.fillMaxWidth(),
            enabled = !rewardBoosting,
            loading = rewardBoosting,
            onClick = onWatchAd,
        )
    }
    // Always shown, and it only dismisses the dialog.
    OutLineTextButton(text = "知道了", onClick = onNavigateGetBooks, modifier = Modifier.fillMaxWidth())
}
