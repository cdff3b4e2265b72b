package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.alimama_shuheiti_bold
import com.yy.myuko.shared.din
import com.yy.myuko.shared.din_medium
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskDisplay
import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.membership.theme.MemberColors

import org.jetbrains.compose.resources.Font

fun LazyListScope.populateWelfareList(
    state: WelfareState,
    signInCells: List<SignInCellUi>,
    onAction: (WelfareAction) -> Unit,
    onMemberGuideClick: () -> Unit,
    colors: MemberColors,
) {
    // Items render in the order they are added, so this sequence is the on-screen order of the
    // task centre.
    item { TaskCenterHeader() }
    item { DailySignInCard(signInCells, onAction) }
    item {
        MyCoinsCard(
            state.coinBalance,
            { onAction(WelfareAction.NavigateToGoldCoinDetail) },
            { onAction(WelfareAction.ShowExchangeSheet(null)) },
        )
    }
    val membership = state.watchVideoMembershipTask
    val ladder = state.watchVideoLadder
    // The card needs both values: the ladder drives what is drawn and the membership task is what
    // a click completes, so it is left out if either is null.
    if (membership != null && ladder != null) {
        item {
            WatchVideoMembershipCard(ladder) { onAction(WelfareAction.CompleteTask(membership)) }
        }
    }
    item {
        val currentLevel = state.currentLevel
        // A null level counts as free, so only a known non-free level gets the "upgrade" wording;
        // everyone else gets the "open membership" wording.
        TaskMemberGuideBanner(
            if (currentLevel != null && !currentLevel.isFree) {
                "升级会员 享更多权益"
            } else {
                "开通会员 享更多权益"
            },
            onMemberGuideClick,
        )
    }
    item {
        // Tests can look the card up by this tag, so renaming it changes what they find.
        DailyTasksCard(state, colors, onAction, Modifier.testTag("welfare-daily-tasks-card"))
    }
}

/** 换肤背景取值：始终使用宿主自带的背景资源。 */
fun skinsBackgroundOf(assets: WelfareBackdropAssets): SkinsConfig.() -> String = { assets.background }

fun dismissExchangeSheetAction(onAction: (WelfareAction) -> Unit) = {
    onAction(WelfareAction.DismissExchangeSheet)
}

/** 关闭兑换弹层后重新加载。 */
fun reloadAfterExchangeDismissAction(onAction: (WelfareAction) -> Unit) = {
    onAction(WelfareAction.DismissExchangeSheet)
    onAction(WelfareAction.Load)
}

fun showSignInDialogAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.ShowSignInDialog) }
fun signInAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.SignIn) }
fun watchSignInDoubleAdAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.WatchSignInDoubleAd) }
fun dismissSignInDialogAction(onAction: (WelfareAction) -> Unit) = { onAction(WelfareAction.DismissSignInDialog) }
val emptyAction = {}

private fun fakeTask(
    id: String,
    title: String,
    kind: TaskType,
    rewardType: TaskRewardType,
    rewardAmount: Float,
    progress: Int = 0,
    total: Int = 0,
    reward: Int = 0,
    subtitle: String = "",
    button: String = "完成任务领取奖励",
    display: TaskDisplay = TaskDisplay.List,
    ladder: TaskLadder? = null,
) = WelfareTask(
    id, title, subtitle, kind,
    rewardType = rewardType, rewardAmount = rewardAmount, progress = progress,
    status = 0, icon = "", buttonText = button, jumpUrl = "", sort = 0,
    reward = reward, total = total, display = display, ladder = ladder,
)

/**
 * The when is exhaustive, so a new LadderStepStatus will not compile until it gets a label here.
 * Only Claimable steps get the watch-video label.
 */
private fun milestoneButtonText(status: LadderStepStatus): String = when (status) {
    LadderStepStatus.Claimed -> "已领取"
    LadderStepStatus.Claimable -> "看视频"
    LadderStepStatus.Locked -> "未解锁"
}

@Composable
private fun rememberDinFontFamily(): FontFamily {
    val dinFont = Font(Res.font.din,
        weight = FontWeight.Normal)
    val dinMediumFont = Font(Res.font.din_medium,
        weight = FontWeight.Medium)
    // Keyed on the two Font values, so the FontFamily is rebuilt only when a loaded font changes,
    // not on every recomposition.
    return remember(dinFont, dinMediumFont) { FontFamily(dinFont, dinMediumFont) }
}

@Composable
private fun rememberShuHeiFamily(): FontFamily {
    val shuheiFont = Font(Res.font.alimama_shuheiti_bold,
        weight = FontWeight.Bold)
    return remember(shuheiFont) { FontFamily(shuheiFont) }
}
