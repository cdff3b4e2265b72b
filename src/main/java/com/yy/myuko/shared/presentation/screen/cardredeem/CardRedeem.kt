/*
 * Builds the card-redeem screen. CardRedeemScreen reads state and one-off effects from
 * CardRedeemViewModel and passes the state down. CardRedeemContent turns every user input into a
 * CardRedeemAction. CardRedeemScaffold fixes the top-to-bottom layout. When queried card info is
 * present in the state, it is shown as a preview block. The same info also becomes the message of
 * a confirm dialog that appears while the state is redeemable.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.data.cardredeem.model.CardRedeemInfoResponse
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.InputTextField
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.UniversalButton

@Composable
fun CardRedeemScreen(
    model: CardRedeemViewModel = viewModel { CardRedeemViewModel() },
    onBack: () -> Unit = {},
) {
    // The state is collected with the lifecycle, so updates are only gathered while the screen is
    // at least started.
    val state by model.state.collectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // Keyed on the model only, so the collector keeps the onBack and toaster captured at launch;
    // if a caller later passes a different onBack, the old one is still invoked.
    LaunchedEffect(model) {
        model.sideEffects.collect(
            CardRedeemEffectCollector(
                onBack = onBack,
                toaster = toaster,
            ),
        )
    }
    CardRedeemContent(
        state = state,
        onAction = { model.dispatchAction(it) },
    )
}

@Composable
fun CardRedeemContent(
    state: CardRedeemState,
    onAction: (CardRedeemAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // initialText is read only when the field state is first created, so later changes to
    // state.cardId do not overwrite what the user typed. The text field is the source of the text,
    // and its edits flow back to the model as actions.
    val cardIdState = rememberTextFieldState(initialText = state.cardId)
    val cardPasswordState = rememberTextFieldState(initialText = state.cardPassword)

    // Each value handed to the callback becomes a CardIdChanged action, so the model's cardId
    // follows the field.
    com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect(cardIdState) { onAction(CardRedeemAction.CardIdChanged(it)) }
    com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect(cardPasswordState) {
        onAction(CardRedeemAction.CardPasswordChanged(it))
    }
    // The slots are laid out in the order CardRedeemScaffold fixes. The query result slot draws
    // nothing, not even its trailing spacer, while cardRedeemInfo is null. The button shows
    // loading in both the querying and redeeming states, and its enabled flag comes only from
    // isActionEnabled.
    CardRedeemScaffold(
        navBar = {
            NavBar(
                "卡密兑换",
                {
                    onAction(CardRedeemAction.Back)
                },
            )
        },
        cardIdSection = {
            InputTextField(
                cardIdState,
                "请输入充值卡号(选填)",
            )
        },
        cardPasswordSection = {
            InputTextField(
                cardPasswordState,
                "请输入充值卡密",
            )
        },
        queryResultSection = {
            if (state.cardRedeemInfo == null) return@CardRedeemScaffold
            CardRedeemInfoBlock(state)
            Spacer(Modifier.height(MyukoTheme.paddings.large))
        },
        queryButtonSection = {
            val isButtonEnabled = state.isActionEnabled
            val isButtonLoading = state.cardRedeemUiState == CardRedeemUiState.QueryingInfo ||
                    state.cardRedeemUiState == CardRedeemUiState.Redeeming
            UniversalButton(
                "查询权益",
                Modifier.fillMaxWidth(),
                isButtonEnabled,
                isButtonLoading,
            ) {
                // Tapping the button only asks for a query; redeeming goes through the confirm
                // dialog below.
                onAction(CardRedeemAction.QueryInfo)
            }
        },
        modifier = modifier
            .background(MyukoTheme.colorScheme.bgColorPage)
            .fillMaxSize(),
    )

    // The dialog is driven by isRedeemable, and its message is empty when no info is loaded.
    // Dismiss and confirm each map to their own action.
    ConfirmDialog(
        state.isRedeemable,
        state.cardRedeemInfo?.toRedeemConfirmMessage().orEmpty(),
        { onAction(CardRedeemAction.DismissConfirmDialog) },
        { onAction(CardRedeemAction.ConfirmRedeem) },
    )
}

@Composable
private fun CardRedeemScaffold(
    navBar: @Composable () -> Unit,
    cardIdSection: @Composable () -> Unit,
    cardPasswordSection: @Composable () -> Unit,
    queryResultSection: @Composable () -> Unit,
    queryButtonSection: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer column keeps the nav bar at full width, while the inner column adds horizontal
    // padding to the form only.
    Column(modifier) {
        navBar()
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge),
        ) {
            Spacer(Modifier.height(MyukoTheme.paddings.huge))
            cardIdSection()
            Spacer(Modifier.height(MyukoTheme.paddings.large))
            cardPasswordSection()
            // The giant gap sits above the result block, or above the button when there is no
            // result.
            Spacer(Modifier.height(MyukoTheme.paddings.giant))
            queryResultSection()
            queryButtonSection()
        }
    }
}

@Composable
private fun CardRedeemInfoBlock(
    state: CardRedeemState,
    modifier: Modifier = Modifier,
) {
    // This returns with no output if the info is missing, even though the caller already checks
    // for it.
    val cardRedeemInfo = state.cardRedeemInfo ?: return
    // Status codes 1 to 4 each map to a fixed label, and any other code falls back to the unknown
    // label.
    val statusText = when (cardRedeemInfo.status) {
        1 -> "状态：可兑换"
        2 -> "状态：已被使用"
        3 -> "状态：已过期"
        4 -> "状态：已冻结"
        else -> "状态：未知"
    }
    // Only type 1 uses faceValue and unit. For example, faceValue 30 with unit 0 gives "VIP时长
    // 30天". Type 2 shows coinAmount.
    val redeemText = when (cardRedeemInfo.redeemType) {
        1 -> "权益：VIP时长 ${cardRedeemInfo.faceValue}${cardRedeemInfo.unit.formatDurationUnit()}"
        2 -> "权益：金币 ${cardRedeemInfo.coinAmount}"
        else -> "权益：未知"
    }
    // An expiredAt of 0 is shown as long-term validity. Any other value is printed as the raw
    // number with no date formatting.
    val expireText = if (cardRedeemInfo.expiredAt == 0L) {
        "有效期：长期有效"
    } else {
        "有效期：${cardRedeemInfo.expiredAt}"
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MyukoTheme.colorScheme.bgColorSecondaryPage,
                shape = MyukoTheme.shapes.mediumSmall,
            )
            .padding(MyukoTheme.paddings.large),
    ) {
        Text(
            text = "卡密权益预览",
            style = MyukoTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        Spacer(Modifier.height(MyukoTheme.paddings.small))
        Text(
            text = redeemText,
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        Text(
            text = statusText,
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
        Text(
            text = expireText,
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
    }
}

/**
 * This builds the same three lines as CardRedeemInfoBlock, in the order benefit, status and
 * expiry, under a confirmation header, joined by newlines. A change to one mapping must be
 * repeated in both places.
 */
private fun CardRedeemInfoResponse.toRedeemConfirmMessage(): String {
    val redeemText = when (redeemType) {
        1 -> "权益：VIP时长 ${faceValue}${unit.formatDurationUnit()}"
        2 -> "权益：金币 $coinAmount"
        else -> "权益：未知"
    }
    val statusText = when (status) {
        1 -> "状态：可兑换"
        2 -> "状态：已被使用"
        3 -> "状态：已过期"
        4 -> "状态：已冻结"
        else -> "状态：未知"
    }
    val expireText = if (expiredAt == 0L) {
        "有效期：长期有效"
    } else {
        "有效期：$expiredAt"
    }
    return "请确认是否兑换\n$redeemText\n$statusText\n$expireText"
}

/**
 * Units 0, 1 and 2 map to day, hour and minute labels, and anything else gets a generic unit
 * label.
 */
private fun Int.formatDurationUnit(): String {
    return when (this) {
        0 -> "天"
        1 -> "小时"
        2 -> "分钟"
        else -> "单位"
    }
}
