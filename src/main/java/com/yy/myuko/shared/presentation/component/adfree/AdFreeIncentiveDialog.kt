/*
 * Shows a modal card asking the user to watch a video in return for an ad-free period of a given
 * number of minutes, and reports the user's choice to the caller. AdFreeIncentiveDialog owns a
 * view model and forwards both button taps and dismiss requests to it as actions. It also listens
 * to the view model's side effects: messages become toasts, and a Finished effect stores the
 * result and hides the dialog. The stored result reaches onFinished only from the dialog's
 * onDismiss callback. AdFreeIncentiveDialogContent is stateless layout, and
 * formatPrivilegeSupplyRewardDuration turns the minute count into the highlighted duration text.
 */
package com.yy.myuko.shared.presentation.component.adfree

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.enable
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialog
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.UniversalButton

@Composable
fun AdFreeIncentiveDialog(
    minutes: Long,
    onFinished: (AdFreeIncentiveDialogResult) -> Unit,
) {
    // The factory builds a view model that takes no arguments. viewModel() scopes it to the
    // current ViewModelStoreOwner, so the same instance survives recomposition.
    val viewModel = viewModel<AdFreeIncentiveViewModel>(
        factory = viewModelFactory {
            initializer {
                AdFreeIncentiveViewModel()
            }
        },
    )
    val state = viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // Starts true and is set false only by a Finished effect. Nothing else can hide the dialog.
    var visible by remember { mutableStateOf(true) }
    // Holds the result between the Finished effect and onDismiss. While it is null, onDismiss
    // delivers nothing, so the caller never receives a result the view model did not emit.
    var pendingResult by remember { mutableStateOf<AdFreeIncentiveDialogResult?>(null) }

    // Keyed on the view model, so collection starts once per instance and is cancelled when this
    // composable leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is AdFreeIncentiveEffect.ShowMessage -> toaster.show(effect.message)
                is AdFreeIncentiveEffect.Finished -> {
                    // The result is stored before visible flips to false, so it is already set
                    // when the exit completes and onDismiss reads it.
                    pendingResult = effect.result
                    visible = false
                }
            }
        }
    }

    // onDismissRequest sends the same RefuseClicked action as the refuse button. Any dismissal
    // therefore follows the refusal path, and the view model decides the result.
    AnimatedDialog(
        visible = visible,
        onDismissRequest = {
            viewModel.dispatchAction(AdFreeIncentiveAction.RefuseClicked)
        },
        onExitAnimationFinished = {
            // The result is delivered only once the exit animation has finished
            pendingResult?.let(onFinished)
        },
    ) {
        // The view model's isRequestingAd flag is shown as the support button's loading state.
        // Both lambdas only dispatch actions and never close the dialog directly.
        AdFreeIncentiveDialogContent(
            minutes = minutes,
            requestingAd = state.value.isRequestingAd,
            onSupportClick = {
                viewModel.dispatchAction(AdFreeIncentiveAction.SupportClicked)
            },
            onRefuseClick = {
                viewModel.dispatchAction(AdFreeIncentiveAction.RefuseClicked)
            },
        )
    }
}

/**
 * Lays out the card from top to bottom: a brand-coloured tag, the title, the appeal text, a ready
 * row, and the support and refuse choices. It holds no state and reports taps only through the two
 * lambdas.
 */
@Composable
fun AdFreeIncentiveDialogContent(
    minutes: Long,
    requestingAd: Boolean,
    onSupportClick: () -> Unit,
    onRefuseClick: () -> Unit,
) {
    val colorScheme = MyukoTheme.colorScheme
    Column(
        modifier = Modifier
            .widthIn(max = CardMaxWidth)
            .clip(MyukoTheme.shapes.large)
            .background(colorScheme.bgColorContainer.compositeOver(colorScheme.bgColorPage)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .background(colorScheme.brandColor, MyukoTheme.shapes.large.enable(topStart = true, bottomEnd = true))
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "特权补给申请",
                color = colorScheme.textAndIconColorAnti,
                style = MyukoTheme.typography.labelMedium,
            )
        }

        Column(
            modifier = Modifier.padding(MyukoTheme.paddings.massive),
            verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.giant),
            horizontalAlignment = Alignment.Start,
        ) {
            IncentiveTitle()
            IncentiveAppeal(minutes = minutes)

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.large),
                horizontalAlignment = Alignment.Start,
            ) {
                ImmersiveModeReadyRow()

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.extraSmall),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The loading flag comes straight from requestingAd, so the button reflects
                    // the view model's request state on every recomposition.
                    UniversalButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = "支持并领取奖励",
                        onClick = onSupportClick,
                        loading = requestingAd,
                        shape = MyukoTheme.shapes.smallMedium,
                        contentPadding = PaddingValues(
                            horizontal = MyukoTheme.paddings.extraHuge,
                            vertical = MyukoTheme.paddings.mediumLarge,
                        ),
                    )
                    // The clip comes before clickable so the press indication stays inside the
                    // small shape. The padding comes after clickable so the whole padded area is
                    // the touch target.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(MyukoTheme.shapes.small)
                            .clickable(onClick = onRefuseClick)
                            .padding(vertical = MyukoTheme.paddings.large),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "残忍拒绝",
                            color = colorScheme.textAndIconColorAverage,
                            style = MyukoTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the title over two lines. Only the last word group is semibold and underlined in the
 * brand colour.
 */
@Composable
private fun IncentiveTitle() {
    val titleStyle = MyukoTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal)
    val underlineColor = MyukoTheme.colorScheme.brandColor
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "为我们减轻",
            style = titleStyle,
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "本月",
                style = titleStyle,
            )
            Text(
                text = "服务器费用",
                modifier = Modifier.drawBehind {
                    drawTitleUnderline(color = underlineColor)
                },
                style = titleStyle.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

/**
 * Has no inputs or state, so the badge always reads as ready regardless of any ad or privilege
 * status.
 */
@Composable
private fun ImmersiveModeReadyRow() {
    val colorScheme = MyukoTheme.colorScheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorScheme.bgColorSecondaryContainer, MyukoTheme.shapes.smallMedium)
            .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.mediumLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "开启沉浸追剧模式",
            fontWeight = FontWeight.Medium,
            style = MyukoTheme.typography.bodySmall,
        )
        Box(
            modifier = Modifier
                .background(colorScheme.brandColorContainer, MyukoTheme.shapes.small)
                .padding(
                    horizontal = MyukoTheme.paddings.extraSmall,
                    vertical = MyukoTheme.paddings.extraSmall / 2,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "已就绪",
                color = colorScheme.textAndIconColorBrand,
                style = MyukoTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
private fun IncentiveAppeal(minutes: Long) {
    // The duration and the privilege name share one brand-coloured, medium-weight span. The
    // surrounding sentence uses the secondary text colour set on the Text below.
    val text = buildAnnotatedString {
        append("生存不易，为了维持高昂的服务器成本，恳请您花费 30 秒观看视频支持我们。完成后，您将解锁 ")
        withStyle(
            SpanStyle(
                color = MyukoTheme.colorScheme.textAndIconColorBrand,
                fontWeight = FontWeight.Medium,
            ),
        ) {
            // This throws for a non-positive minutes value. A caller passing 0 would therefore
            // fail while this text is being composed.
            append(formatPrivilegeSupplyRewardDuration(minutes))
            append("沉浸追剧特权")
        }
        append("——告别片前等待、暂停打扰，享受清爽连贯的观影体验。您的支持是我们坚持更新的唯一动力。")
    }
    Text(
        text = text,
        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        style = MyukoTheme.typography.bodyMedium,
    )
}

/**
 * Splits minutes into hours and remainder and omits a zero part. For example, 45 gives "45分钟", 120
 * gives "2小时", and 90 gives "1小时30分钟".
 */
fun formatPrivilegeSupplyRewardDuration(minutes: Long): String {
    // require throws IllegalArgumentException for zero or negative input, so the zero-hour branch
    // below always has a positive remainder.
    require(minutes > 0L) { "特权补给奖励时长必须大于 0 分钟" }
    val hours = minutes / 60L
    val remainingMinutes = minutes % 60L
    if (hours == 0L) {
        return "${remainingMinutes}分钟"
    }
    if (remainingMinutes == 0L) {
        return "${hours}小时"
    }
    return "${hours}小时${remainingMinutes}分钟"
}

/**
 * Draws a full-width line at the bottom of the element being drawn, which here is the title's last
 * Text.
 */
private fun DrawScope.drawTitleUnderline(color: Color) {
    val strokeWidth = TitleUnderlineStroke.toPx()
    // The stroke is centred on y, so lifting it by half the stroke width keeps the whole line
    // inside the bounds. For example, a 3 dp stroke at 2x density is 6 px, so y is height minus 3
    // px.
    val y = size.height - strokeWidth / 2
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokeWidth,
    )
}

/**
 * Caps the card width. Narrower screens still shrink the card, because widthIn sets only a
 * maximum.
 */
private val CardMaxWidth = 296.dp
/**
 * Used for both the line thickness and the half-stroke offset in drawTitleUnderline, so changing
 * it keeps the underline flush with the bottom edge.
 */
private val TitleUnderlineStroke = 3.dp
