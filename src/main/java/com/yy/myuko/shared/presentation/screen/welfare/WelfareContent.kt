package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskDisplay
import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.domain.welfare.model.TaskLadderStep
import com.yy.myuko.shared.domain.welfare.model.TaskReward
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WalletInfo
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.widget.SingleText

/** Width of the task decoration. */
private val TaskDecorationWidth = 190.dp

/** Width of the backdrop glow blob. */
private val WelfareBackdropGlowWidth = 292.dp

/** Height of the backdrop glow blob. */
private val WelfareBackdropGlowHeight = 176.dp

/** Distance from the card's top edge down to the glow. */
private val WelfareBackdropGlowTopOffset = 112.dp

/** Distance from the card's end edge to the glow. */
private val WelfareBackdropGlowEndOffset = 28.dp

/** Blur radius of the backdrop glow blob. */
private val WelfareBackdropGlowBlur = 36.dp

/** Blur on the daily sign-in card background mask. */
private val DailySignInCardMaskBlur = 5.dp

/** Line height of the daily sign-in card title (bodyLarge). */
private val DailySignInCardTitleLineHeight = 22.sp

/** Line height of the daily sign-in card subtitle (labelLarge). */
private val DailySignInCardSubtitleLineHeight = 16.sp

/** Line height of the sign-in grid cell text. */
private val DailySignInCellTextLineHeight = 14.sp

/** Top stop of the coin card gradient. */
private val CoinCardGradientTop = Color(0x33FFBA1C)

/** Bottom stop of the coin card gradient. */
private val CoinCardGradientBottom = Color(0x66FFB103)

/** Side length of the milestone claimed emblem. */
private val MilestoneEmblemSize = 28.dp

/** Soft glow circles drawn behind the watch card. */
internal val WatchCardGlowCircles = listOf(
    WatchCardGlowCircle(x = 211f, y = 48f, size = 28f, alpha = 0.08f, edgeSize = 3.dp),
    WatchCardGlowCircle(x = 280f, y = 17f, size = 57f, alpha = 0.16f, edgeSize = 10.dp),
    WatchCardGlowCircle(x = 32f, y = 114f, size = 47f, alpha = 0.16f, edgeSize = 17.dp),
)

/** Side length of the guide-card small crown glyph. */
private val GuideCrownSize = 36.dp

/**
 * Each task type has its own accent color.
 */
private val TaskIconColorSignIn       = Color(0xFFFFB953)
private val TaskIconColorAdVideo      = Color(0xFF41C4F0)
private val TaskIconColorShare        = Color(0xFFFE679A)
private val TaskIconColorComment      = Color(0xFF44D9A7)
private val TaskIconColorInvite       = Color(0xFFA88EFA)
private val TaskIconColorCharge       = Color(0xFFFB7676)
private val TaskIconColorDanmaku      = Color(0xFF5FC9F8)

/** Fake five-step watch-video ladder: two steps claimed, the third claimable, the last one the big gift. */
private val fakeWatchVideoLadder: TaskLadder = TaskLadder(
    watchedCount = 2,
    totalCount = 5,
    steps = (1..5).map { s ->
        TaskLadderStep(
            stage = s,
            reward = TaskReward(
                type = TaskRewardType.VipHours,
                amount = if (s == 5) 1f else 0.5f,
            ),
            isBigGift = s == 5,
            status = when {
                // The first two steps are claimed and the third is claimable, which matches
                // watchedCount = 2. Steps four and five stay locked.
                s <= 2 -> LadderStepStatus.Claimed
                s == 3 -> LadderStepStatus.Claimable
                else   -> LadderStepStatus.Locked
            },
        )
    },
)

/** Fake welfare state with a wallet and a sample task list. */
internal val fakeWelfareState: WelfareState = WelfareState(
    showContent = true,
    wallet = WalletInfo(1280L, 0L, 0L, 0L),
    tasks = listOf(
        fakeTask("signin", "每日签到", TaskType.SignIn, TaskRewardType.Coin, 10f),
        fakeTask(
            id = "vip-ad", title = "看视频领会员", type = TaskType.WatchAd,
            rewardType = TaskRewardType.VipHours,
            rewardAmount = 0.5f, dailyLimit = 5, completed = 2,
            display = TaskDisplay.Card, ladder = fakeWatchVideoLadder,
        ),
        fakeTask(
            id = "coin-ad", title = "观看视频", type = TaskType.WatchAd,
            rewardType = TaskRewardType.Coin, rewardAmount = 30f,
            dailyLimit = 10, completed = 2,
            tabLabel = "推荐", subtitle = "观看广告视频",
        ),
        fakeTask("danmaku", "发送弹幕", TaskType.Danmaku, TaskRewardType.Coin, 5f, dailyLimit = 5),
        fakeTask("comment", "发表评论", TaskType.Comment, TaskRewardType.Coin, 10f, 1, 1, 1),
        fakeTask("share",   "分享给好友", TaskType.Share, TaskRewardType.Coin, 20f),
    ),
    isMember = false,
    hasClaimed = false,
    onboardingStep = 2,
    openSlot = 3,
)

/** Tint for sign-in cells, blended from the theme primary. */
private fun signInTint(primary: Color): Color = androidx.compose.ui.graphics.lerp(
    start = primary,
    stop = Color(0xFFFD9C30),
    fraction = 0.24f,
)

/**
 * A daily-sign-in grid cell UI model.
 *
 * @property day 1-based day index within the cycle.
 * @property state Cell visual state.
 * @property coin Coin reward shown in the cell.
 */
data class SignInCellUi(
    val day: Int,
    val state: SignInDayState,
    val coin: Int,
)

/** Per-day visual state of the sign-in grid. */
enum class SignInDayState { SIGNED, TODAY, UPCOMING }

internal data class WatchCardGlowCircle(
    val x: Float,
    val y: Float,
    val size: Float,
    val alpha: Float,
    val edgeSize: Dp,
)

/** Daily sign-in card: a title row above the sign-in grid. */
@Composable
private fun DailySignInCard(
    cells: List<SignInCellUi>,
    onAction: (WelfareAction) -> Unit,
) {
    /**
     * The clip comes before the background so that the page color is cut to the medium shape's
     * corners.
     */
    Box(
        Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .background(MyukoTheme.colorScheme.bgColorPage),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            Modifier.fillMaxWidth().padding(MyukoTheme.sizes.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.sizes.spacingTight),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween keeps the title at the start and the subtitle at the end of the row.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SingleText(
                    text = "每日签到",
                    typography = MyukoTheme.typography.bodyLarge,
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    fontWeight = FontWeight.Medium,
                    lineHeight = DailySignInCardTitleLineHeight,
                )
                SingleText(
                    text = "连续签到，奖励更丰厚～",
                    typography = MyukoTheme.typography.labelLarge,
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    lineHeight = DailySignInCardSubtitleLineHeight,
                )
            }

            // The constraints are read here so the cell size follows the actual card width rather
            // than a fixed value.
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                val spacing = MyukoTheme.sizes.spacingTight
                // Five cells share one row with four gaps between them, so the gaps come off the
                // width before dividing. For example, with a maxWidth of 340dp and an 8dp spacing,
                // each cell is (340 - 32) / 5 = 61.6dp wide.
                val cellWidth = (maxWidth - spacing * 4) / 5
                // Cells are half as tall as they are wide. A 61.6dp wide cell is 30.8dp tall.
                val cellHeight = cellWidth * 0.5f
                // The tint is worked out once and shared by every cell in both rows.
                val signedTint = signInTint(MyukoTheme.colorScheme.primary)
                Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                        // The first row takes at most five cells. With fewer cells the row simply
                        // ends early, because the cell width does not depend on the cell count.
                        cells.take(5).forEach { cell ->
                            SignInCell(
                                cell = cell,
                                tint = signedTint,
                                width = cellWidth,
                                height = cellHeight,
                            )
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                        // The second row shows only cells six and seven, and anything past the
                        // seventh cell is never drawn. With five or fewer cells this row holds
                        // only the promotion cell.
                        cells.drop(5).take(2).forEach { cell ->
                            SignInCell(
                                cell = cell,
                                tint = signedTint,
                                width = cellWidth,
                                height = cellHeight,
                            )
                        }
                        // The promotion cell takes the sign-in cell height so the second row lines
                        // up with the first. Tapping it always sends the hero source constant.
                        CyclePromotionCell(
                            modifier = Modifier.height(cellHeight),
                            onClick = { onAction(WelfareAction.WelfareGoToVip(GO_VIP_SOURCE_WELFARE_HERO)) },
                        )
                    }
                }
            }
        }
    }
}
