/*
 * Renders the welfare hub screen by joining view model state, one-shot view model effects and a
 * local claim-success message into a stateless content composable. State flows in through a
 * lifecycle-aware collector, and each effect is either toasted or stored locally. The content
 * shows a spinner, an empty label or a keyed list of activity cards, and draws the promo code and
 * claim-success dialogs on top when their inputs are non-null. User input goes back to the view
 * model only as WelfareHubAction values through onAction, while each card's button label and
 * colours come from a fixed-priority choice over the activity's status.
 */
package com.yy.myuko.shared.presentation.screen.welfare.hub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.SingleText
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Return
import com.yy.myuko.shared.presentation.widget.TitleBar

internal val renderWelfareCenterTitle: @Composable () -> Unit = {
    SingleText(
        text = "福利中心",
    )
}

internal val renderConfirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "确定",
    )
}

internal val renderCancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "取消",
    )
}

internal val renderExchangeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "兑换",
    )
}

internal val renderPromoCodeInputTitle: @Composable () -> Unit = {
    Text(
        text = "输入兑换码",
    )
}

internal val renderPromoCodeEmptyHint: @Composable () -> Unit = {
    Text(
        text = "请输入兑换码",
    )
}

internal val renderClaimSuccessMessage: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SingleText(
            text = "🎉",
            style = MyukoTheme.typography.titleMedium,
        )
        Text(
            text = "领取成功",
        )
    }
}

/**
 * The default argument builds the view model through the lifecycle viewModel initializer, so it is
 * created once per ViewModelStoreOwner and reused across recompositions; callers may pass their
 * own instance instead.
 */
@Composable
fun WelfareHubScreen(
    onBack: () -> Unit,
    viewModel: WelfareHubViewModel = viewModel { WelfareHubViewModel() },
) {
    val state by viewModel.stateCollectAsStateWithLifecycle()
    // The claim-success message lives only in this remembered state, not in the view model state,
    // so it is lost when this composable leaves the composition and is cleared only through
    // onDismissClaimSuccess.
    var showClaimSuccessMessage by remember { mutableStateOf<String?>(null) }
    // The CompositionLocal must be read here during composition; the effect coroutine below
    // captures this value, because it cannot read LocalToaster itself.
    val toaster = LocalToaster.current
    // Keyed on the view model, so collection restarts only when a different view model instance is
    // supplied. ClaimSuccess replaces any message still on screen, and ShowMessage is toasted.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is WelfareHubEffect.ShowMessage -> toaster.show(effect.message)
                is WelfareHubEffect.ClaimSuccess -> showClaimSuccessMessage = effect.message
            }
        }
    }
    // Everything the content shows comes in as parameters, so it can be driven with any
    // WelfareHubState without a view model.
    WelfareHubContent(
        state = state,
        claimSuccessMessage = showClaimSuccessMessage,
        onAction = viewModel.dispatchAction,
        onBack = onBack,
        onDismissClaimSuccess = { showClaimSuccessMessage = null },
    )
}

/**
 * The title bar is always drawn, and exactly one body branch is chosen below it. Both dialogs are
 * emitted after and outside the Column, so each one overlays the whole screen, and both can be
 * shown at once when both inputs are non-null.
 */
@Composable
fun WelfareHubContent(
    state: WelfareHubState,
    claimSuccessMessage: String?,
    onAction: (Any) -> Unit,
    onBack: () -> Unit,
    onDismissClaimSuccess: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage),
    ) {
        // The back icon is the only click target in the bar. It has no content description, and
        // the title slot is empty.
        TitleBar(
            navigationIcon = {
                Icon(
                    imageVector = AppIcons.Return,
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onBack),
                )
            },
            title = {},
        )
        // The branch order matters: isLoading is tested first, so a loading state that still holds
        // activities shows only the spinner. The empty label appears only when loading has
        // finished and the list is empty.
        when {
            state.isLoading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            state.activities.isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                SingleText(
                    text = "\u6682\u65e0\u6d3b\u52a8",
                    style = MyukoTheme.typography.bodyLarge,
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
            }

            else -> LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(
                    horizontal = MyukoTheme.paddings.medium,
                    vertical = MyukoTheme.paddings.small,
                ),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            ) {
                // The header count is taken from state.totalActivities rather than from
                // activities.size, so the two can differ if the state sets them apart.
                item {
                    SingleText(
                        text = "\u5171 ${state.totalActivities} \u4E2A\u6D3B\u52A8",
                        style = MyukoTheme.typography.bodySmall,
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                        modifier = Modifier.padding(bottom = MyukoTheme.paddings.small),
                    )
                }
                // Keying by id keeps each card's composition attached to its activity when the
                // list changes, and ids must be unique within the list because the lazy list
                // rejects repeated keys. Only the card whose id equals claimingActivityId gets
                // isClaiming true. Every card sends the same ClaimActivity action and leaves the
                // view model to decide what it leads to.
                items(state.activities, key = { it.id }) { activity ->
                    ActivityCard(
                        activity = activity,
                        isClaiming = state.claimingActivityId == activity.id,
                        onClick = { onAction(WelfareHubAction.ClaimActivity(activity.id)) },
                    )
                }
            }
        }
    }
    // The dialog stays up while promoCodeDialogActivity is non-null. Dismissing and submitting
    // only dispatch actions, so the dialog closes only once the view model clears that field.
    state.promoCodeDialogActivity?.let { activity ->
        PromoCodeDialog(
            activity = activity,
            onDismiss = { onAction(WelfareHubAction.DismissPromoCodeDialog) },
            onSubmit = { code ->
                onAction(WelfareHubAction.SubmitPromoCode(activity.id, code))
            },
        )
    }
    // A non-null message from a ClaimSuccess effect shows the success dialog. Dismissing it sets
    // the screen's local message back to null.
    claimSuccessMessage?.let { message ->
        ClaimSuccessDialog(
            message = message,
            onDismiss = onDismissClaimSuccess,
        )
    }
}

/**
 * Each activity is drawn as a card. The cover image, the subtitle and the quota line are optional
 * and depend on coverUrl, subtitle and totalQuota. The status button shares a row with the reward
 * label, and a weighted spacer pushes the button to the right edge.
 */
@Composable
private fun ActivityCard(
    activity: WelfareActivity,
    isClaiming: Boolean,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MyukoTheme.colorScheme.bgColorSecondaryPage,
        ),
        shape = MyukoTheme.shapes.medium,
    ) {
        Column {
            // An empty coverUrl skips the image entirely, so the card starts directly with the
            // text column.
            if (activity.coverUrl.isNotEmpty()) {
                AsyncImage(
                    model = activity.coverUrl,
                    contentDescription = activity.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 12.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp,
                            ),
                        ),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(
                modifier = Modifier.padding(MyukoTheme.paddings.medium),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            ) {
                SingleText(
                    text = activity.title,
                    style = MyukoTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
                )
                if (activity.subtitle.isNotEmpty()) {
                    SingleText(
                        text = activity.subtitle,
                        style = MyukoTheme.typography.bodySmall,
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = MyukoTheme.colorScheme.brandColor.copy(alpha = 0.1f),
                                shape = MyukoTheme.shapes.small,
                            )
                            .padding(horizontal = MyukoTheme.paddings.medium, vertical = 2.dp),
                    ) {
                        SingleText(
                            text = activity.rewardLabel,
                            style = MyukoTheme.typography.labelSmall,
                            color = MyukoTheme.colorScheme.brandColor,
                        )
                    }
                    // The spacer takes all remaining width, so a long reward label squeezes the
                    // spacer before it moves the button.
                    Spacer(Modifier.weight(1f))
                    ActivityStatusButton(activity = activity, isClaiming = isClaiming, onClick = onClick)
                }
                // The quota line is hidden when totalQuota is 0 or negative. For example,
                // remainingQuota 3 and totalQuota 10 render as "3/10" after the label text.
                if (activity.totalQuota > 0) {
                    SingleText(
                        text = "\u5269\u4F59\u540D\u989D\uFF1A${activity.remainingQuota}/${activity.totalQuota}",
                        style = MyukoTheme.typography.labelSmall,
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    )
                }
            }
        }
    }
}

/**
 * The clock is read once per composition, so the button does not switch to the expired style on
 * its own when the end time passes; the style changes only on the next recomposition.
 */
@Composable
private fun ActivityStatusButton(
    activity: WelfareActivity,
    isClaiming: Boolean,
    onClick: () -> Unit,
) {
    val currentTime = currentTimeMillis()
    val isClaimable = activity.isClaimable(currentTime)
    // The first matching case wins, in this order: claiming, claimed, quota full, expired, promo
    // code, then plain claim. An activity that is both claimed and expired therefore shows the
    // claimed style. Only the last two styles are enabled. The destructuring follows
    // StatusButtonStyle's declaration order: text, bgColor, textColor, enabled.
    val (label, bgColor, textColor, enabled) = when {
        isClaiming -> StatusButtonStyle("\u9886\u53D6\u4E2D...", MyukoTheme.colorScheme.bgColorSecondaryContainer, MyukoTheme.colorScheme.textAndIconColorDisabled, false)
        activity.claimed -> StatusButtonStyle("\u5DF2\u9886\u53D6", MyukoTheme.colorScheme.bgColorSecondaryContainer, MyukoTheme.colorScheme.textAndIconColorDisabled, false)
        activity.isQuotaFull() -> StatusButtonStyle("\u5DF2\u9886\u5B8C", MyukoTheme.colorScheme.bgColorSecondaryContainer, MyukoTheme.colorScheme.textAndIconColorDisabled, false)
        activity.isExpired(currentTime) -> StatusButtonStyle("\u5DF2\u7ED3\u675F", MyukoTheme.colorScheme.bgColorSecondaryContainer, MyukoTheme.colorScheme.textAndIconColorDisabled, false)
        activity.isPromoCodeActivity() -> StatusButtonStyle("\u5151\u6362\u7801", MyukoTheme.colorScheme.brandColor, MyukoTheme.colorScheme.textAndIconColorAnti, true)
        else -> StatusButtonStyle("\u9886\u53D6", MyukoTheme.colorScheme.brandColor, MyukoTheme.colorScheme.textAndIconColorAnti, true)
    }
    // The background draws its own rounded shape, clip then bounds the click ripple to that shape,
    // and padding is applied last so it lies inside the clickable area. A disabled style makes the
    // whole box ignore taps.
    Box(
        modifier = Modifier
            .background(bgColor, MyukoTheme.shapes.mediumLarge)
            .clip(MyukoTheme.shapes.mediumLarge)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(
                horizontal = MyukoTheme.paddings.extraLarge,
                vertical = MyukoTheme.paddings.small,
            ),
    ) {
        SingleText(
            text = label,
            style = MyukoTheme.typography.labelMedium,
            color = textColor,
        )
    }
}

/**
 * The typed code is remembered inside the dialog, so it starts empty each time the dialog enters
 * composition and is discarded when the view model removes it.
 */
@Composable
private fun PromoCodeDialog(
    activity: WelfareActivity,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    var code by remember { mutableStateOf("") }
    // The confirm button is enabled only when the code is not blank, so input made only of
    // whitespace cannot be submitted. The code is passed on untrimmed: for example, typing " ab "
    // submits " ab ". Tapping outside and the dismiss button both call the same onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text("\u5151\u6362\u7801")
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)) {
                Text(text = "\u6D3B\u52A8\uFF1A${activity.title}")
                Text(
                    text = "\u5956\u52B1\uFF1A${activity.rewardLabel}",
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("\u5151\u6362\u7801") },
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { onSubmit(code) }, enabled = code.isNotBlank()) {
                Text("\u5151\u6362")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("\u53D6\u6D88")
            }
        },
    )
}

/**
 * Both the confirm button and a tap outside call onDismiss, which is the only way the screen's
 * remembered success message is cleared. The message text comes unchanged from the ClaimSuccess
 * effect.
 */
@Composable
private fun ClaimSuccessDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("\u786E\u5B9A")
            }
        },
        title = {
            Text("\u9886\u53D6\u6210\u529F")
        },
        text = {
            Text(text = message)
        },
    )
}
