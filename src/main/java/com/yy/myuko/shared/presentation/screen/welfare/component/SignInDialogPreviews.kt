/*
 * Private Compose fragments that render the welfare sign-in dialog and its toast with fixed sample
 * data. Most of them call SignInDialogContent with a hand-built SignInCalendar and no-op
 * callbacks, and each changes only the flags that set one state: empty, single day, four-day
 * streak, doubled, boosting, or long labels. The seven-day calendars give each index the reward 5
 * + (index - 1) * 2, so index 1 gets 5 and index 7 gets 17. The long-label case reads a top-level
 * calendar and cells that buildSignInCells produces once, when the file's properties are
 * initialized.
 */
package com.yy.myuko.shared.presentation.screen.welfare.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.Toast
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastLayout
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.SignInDayInfo
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check
import com.yy.myuko.shared.presentation.res.icon.GoldCoin
import com.yy.myuko.shared.presentation.screen.welfare.buildSignInCells
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * The text and vertical layout are passed in to build the IconText, but only its icon() is
 * invoked. The GoldCoin fills the size the caller gives it and keeps its own colors, because the
 * tint is Color.Unspecified.
 */
@Composable
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember", "ModifierReused")
private fun ColumnScope.renderSignInToastPreview() {
    // 只渲染“签到成功” Toast 的图标部分
    Toast.IconText(
        text = "签到成功",
        config = ToastConfig(layout = ToastLayout.Vertical),
        icon = {
            Icon(
                AppIcons.GoldCoin,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = Color.Unspecified,
            )
        },
    ).icon()
}

/**
 * The null calendar is paired with calendarEmpty = true, zero sign days and a null reward, so
 * every input describes the same empty state.
 */
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
@Composable
private fun ColumnScope.renderEmptyCalendarPreview() {
    // calendar 为 null 时的空态预览
    SignInDialogContent(
        calendar = null,
        loading = false,
        totalSignDays = 0,
        signing = false,
        calendarEmpty = true,
        justSignedIn = false,
        signInReward = null,
        obtainedAny = false,
        rewardDoubled = false,
        rewardBoosting = false,
        onSignIn = {},
        onNavigateGetBooks = {},
        onWatchAd = {},
        onEmptyStateActionClick = {},
    )
}

/**
 * This shares its calendar with the doubled and full previews; it differs only in rewardBoosting =
 * true, with the reward still at 10 and rewardDoubled false.
 */
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
@Composable
private fun ColumnScope.renderBoostedCalendarPreview() {
    // 连签 4 天，奖励 10，最后一个开关打开
    val boostedCalendar = SignInCalendar(
        todaySigned = true,
        totalSignedThisMonth = 4,
        signedDates = listOf("2026-04-02", "2026-04-01", "2026-03-31", "2026-03-30"),
        nextReward = 20,
        continuousSignDays = 4,
        days = (1..7).map { index ->
            SignInDayInfo(index, 5 + (index - 1) * 2, index <= 4)
        },
        currentDay = 4,
    )
    // loading is true while a calendar is also supplied, so both inputs reach SignInDialogContent
    // at the same time.
    SignInDialogContent(
        calendar = boostedCalendar,
        loading = true,
        totalSignDays = 4,
        signing = false,
        calendarEmpty = false,
        justSignedIn = false,
        signInReward = 10f,
        obtainedAny = true,
        rewardDoubled = false,
        rewardBoosting = true,
        onSignIn = {},
        onNavigateGetBooks = {},
        onWatchAd = {},
        onEmptyStateActionClick = {},
    )
}

/**
 * signInReward is 20 here with rewardDoubled = true, twice the 10 used by the boosted and full
 * previews, while rewardBoosting stays false.
 */
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
@Composable
private fun ColumnScope.renderDoubledCalendarPreview() {
    // 连签 4 天，奖励已翻倍到 20
    val doubledCalendar = SignInCalendar(
        todaySigned = true,
        totalSignedThisMonth = 4,
        signedDates = listOf("2026-04-02", "2026-04-01", "2026-03-31", "2026-03-30"),
        nextReward = 20,
        continuousSignDays = 4,
        days = (1..7).map { index ->
            SignInDayInfo(index, 5 + (index - 1) * 2, index <= 4)
        },
        currentDay = 4,
    )
    SignInDialogContent(
        calendar = doubledCalendar,
        loading = true,
        totalSignDays = 4,
        signing = false,
        calendarEmpty = false,
        justSignedIn = false,
        signInReward = 20f,
        obtainedAny = true,
        rewardDoubled = true,
        rewardBoosting = false,
        onSignIn = {},
        onNavigateGetBooks = {},
        onWatchAd = {},
        onEmptyStateActionClick = {},
    )
}

/**
 * This is the baseline for the four-day streak: reward 10 and both the doubled and boosting flags
 * off, so the other two previews differ from it by one flag.
 */
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
@Composable
private fun ColumnScope.renderFullCalendarPreview() {
    // 连签 4 天，奖励 10，未翻倍
    val fullCalendar = SignInCalendar(
        todaySigned = true,
        totalSignedThisMonth = 4,
        signedDates = listOf("2026-04-02", "2026-04-01", "2026-03-31", "2026-03-30"),
        nextReward = 20,
        continuousSignDays = 4,
        days = (1..7).map { index ->
            SignInDayInfo(index, 5 + (index - 1) * 2, index <= 4)
        },
        currentDay = 4,
    )
    SignInDialogContent(
        calendar = fullCalendar,
        loading = true,
        totalSignDays = 4,
        signing = false,
        calendarEmpty = false,
        justSignedIn = false,
        signInReward = 10f,
        obtainedAny = true,
        rewardDoubled = false,
        rewardBoosting = false,
        onSignIn = {},
        onNavigateGetBooks = {},
        onWatchAd = {},
        onEmptyStateActionClick = {},
    )
}

/**
 * Only index 1 gets true as its third argument, matching continuousSignDays = 1 and the single
 * signed date. With todaySigned false, a null reward and obtainedAny false, this shows the state
 * before today's sign-in.
 */
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
@Composable
private fun ColumnScope.renderSingleDayCalendarPreview() {
    // 只签到 1 天、今日未签的日历
    val singleDayCalendar = SignInCalendar(
        todaySigned = false,
        totalSignedThisMonth = 1,
        signedDates = listOf("2026-03-31"),
        nextReward = 10,
        continuousSignDays = 1,
        days = (1..7).map { index ->
            SignInDayInfo(index, 5 + (index - 1) * 2, index <= 1)
        },
        currentDay = 1,
    )
    SignInDialogContent(
        calendar = singleDayCalendar,
        loading = false,
        totalSignDays = 1,
        signing = false,
        calendarEmpty = false,
        justSignedIn = false,
        signInReward = null,
        obtainedAny = false,
        rewardDoubled = false,
        rewardBoosting = false,
        onSignIn = {},
        onNavigateGetBooks = {},
        onWatchAd = {},
        onEmptyStateActionClick = {},
    )
}

/** A long run of sign-ins, so the cells carry three-digit day labels. */
private val PreviewLongLabelCalendar = SignInCalendar(
    todaySigned = false,
    continuousSignDays = 99,
    signedDates = emptyList(),
    nextReward = 100,
    totalSignedThisMonth = 30,
    days = (97..103).map { day -> SignInDayInfo(day, 100, day < 100) },
    currentDay = 100,
)

/**
 * signedDaysCount 99 and todaySigned false repeat the calendar's own streak and flag, so the cells
 * agree with the data they are built from. Being a top-level val, it is computed once and shared,
 * not rebuilt on each recomposition.
 */
private val PreviewLongLabelCells = buildSignInCells(PreviewLongLabelCalendar, todaySigned = false, signedDaysCount = 99)

/**
 * This is the only fragment that passes longLabelCells. totalSignDays 99 matches the count used to
 * build those cells.
 */
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
@Composable
private fun ColumnScope.renderLongLabelCalendarPreview() {
    // 长标签格子的预览数据
    SignInDialogContent(
        calendar = PreviewLongLabelCalendar,
        loading = false,
        totalSignDays = 99,
        longLabelCells = PreviewLongLabelCells,
        signing = false,
        calendarEmpty = false,
        justSignedIn = false,
        signInReward = null,
        obtainedAny = false,
        rewardDoubled = false,
        rewardBoosting = false,
        onSignIn = {},
        onNavigateGetBooks = {},
        onWatchAd = {},
        onEmptyStateActionClick = {},
    )
}

/**
 * There is no receiver scope and no container, so the check icon, the extra-small spacer and the
 * text are emitted as siblings into whatever layout calls this. The Spacer only sets a width.
 */
@Composable
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
private fun renderDoubledRewardLabelPreview() {
    Icon(AppIcons.Check, contentDescription = null, modifier = Modifier.size(16.dp))
    Spacer(modifier = Modifier.width(MyukoTheme.paddings.extraSmall))
    SingleText(text = "奖励已翻倍")
}

/**
 * This is the same GoldCoin icon as the toast fragment, shown on its own. It fills the caller's
 * bounds, and Color.Unspecified leaves the vector's own colors untinted.
 */
@Composable
@Suppress("FunctionName", "KotlinNoActualForExpect", "UnusedPrivateMember")
private fun renderGoldCoinIconPreview() {
    Icon(
        AppIcons.GoldCoin,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = Color.Unspecified,
    )
}
