/*
 * Renders the cast screen. CastScreen creates a CastViewModel, collects its state and hands it to
 * the stateless CastContent, which sends every user action back through one onAction callback.
 * CastContent places a nav bar, a fixed two-step guide card and a device section inside
 * CastScaffold. It picks one of three device-section layouts from the devices list and the
 * isSearching flag. A confirm dialog sits outside the scaffold and is driven by
 * onlineFallbackPrompt, while fakeCastDevices supplies four sample devices for previews.
 */
package com.yy.myuko.shared.presentation.screen.cast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.system.LocalContext
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.feature.cast.ssdp.AVTransport
import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.feature.cast.ssdp.Endpoints
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.CastScreenDivider
import com.yy.myuko.shared.presentation.res.icon.Device
import com.yy.myuko.shared.presentation.res.icon.DeviceMirroring
import com.yy.myuko.shared.presentation.res.icon.DeviceWifi
import com.yy.myuko.shared.presentation.res.icon.EmptyPlaceholder
import com.yy.myuko.shared.presentation.res.icon.Refresh
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.TitleScaffold

/**
 * 投屏屏幕。
 *
 * @param sessionId 会话 ID。
 * @param videoUrl 要投屏播放的视频 URL。
 * @param onBack 返回回调。
 */
@Composable
fun CastScreen(
    sessionId: String,
    videoUrl: String,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // The factory lambda runs only when no CastViewModel exists yet for the current
    // ViewModelStoreOwner. sessionId, videoUrl and context are captured once at creation, so later
    // recompositions with different arguments reuse the existing instance.
    val viewModel: CastViewModel = viewModel {
        CastViewModel(sessionId, videoUrl, context)
    }
    // Collection is tied to the lifecycle, so state updates stop while the screen is below
    // STARTED, and each new CastState triggers a recomposition of CastContent.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Back is handled here and never reaches the view model; every other action, including
    // SearchDevice, SelectDevice and both dialog choices, is forwarded to viewModel.invoke.
    CastContent(
        state = state,
        onAction = {
            if (it == CastAction.Back) onBack() else viewModel.invoke(it)
        }
    )
}


@Composable
fun CastContent(
    state: CastState,
    onAction: (CastAction) -> Unit
) {
    // The Refresh icon in the nav bar has no ripple (indication = null) and sends SearchDevice.
    // The section title is hidden only while the list is empty and a search is running, so it
    // shows both beside results and beside the empty placeholder.
    CastScaffold(
        header = {
            NavBar(
                title = "投屏",
                onBack = { onAction(CastAction.Back) },
                trailing = {
                    Icon(
                        imageVector = AppIcons.Refresh,
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onAction(CastAction.SearchDevice) }
                    )
                }
            )
        },
        guide = {
            CastGuideCard()
        },
        body = {
            TitleScaffold(
                titleRow = {
                    if (!(state.devices.isEmpty() && state.isSearching))
                        SingleText(
                            text = "设备选择"
                        )
                },
                contentPadding = PaddingValues(vertical = MyukoTheme.paddings.huge),
                content = {
                    if (state.devices.isNotEmpty()) {
                        // The list wins whenever devices is non-empty, whatever isSearching says.
                        // For example, devices = [A] with isSearching = true shows card A and no
                        // spinner, so devices found mid-search appear at once.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large)
                        ) {
                            // One card per device, labelled with its name. The click passes the
                            // whole CastDeviceInfo in SelectDevice, not just the name.
                            state.devices.forEach { device ->
                                DeviceCard(
                                    text = device.name,
                                    onClick = {
                                        onAction(CastAction.SelectDevice(device))
                                    }
                                )
                            }
                            // A centred hint pointing to the refresh icon is always shown below
                            // the last card.
                            SingleText(
                                text = "没有找到设备？尝试右上角刷新",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = MyukoTheme.paddings.huge),
                                textAlign = TextAlign.Center,
                                style = MyukoTheme.typography.bodyMedium.copy(
                                    color = MyukoTheme.colorScheme.textAndIconColorAverage
                                )
                            )
                        }
                    } else if (state.isSearching) {
                        // Spinner branch: reached only when devices is empty and isSearching is
                        // true.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 0.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The spinner's size reuses the huge padding token, so it tracks the
                            // theme's spacing scale rather than a fixed dp value.
                            RingProgressIndicator(
                                Modifier
                                    .padding(end = MyukoTheme.paddings.medium)
                                    .size(MyukoTheme.paddings.huge)
                            )
                            SingleText(
                                text = "正在搜索设备...",
                            )
                        }
                    } else {
                        // Reached when devices is empty and isSearching is false. That also covers
                        // a state where no search has run yet.
                        StatusPlaceholder(
                            StatusState.Empty(
                                icon = AppIcons.EmptyPlaceholder,
                                text = "未找到投屏设备…"
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = MyukoTheme.paddings.massive)

                        )
                    }
                }
            )
        }
    )
    // 外网兜底确认弹窗
    ConfirmDialog(
        visible = state.onlineFallbackPrompt != null,
        msg = state.onlineFallbackPrompt?.message ?: "",
        onCancel = { onAction(CastAction.DismissOnlineFallback) },
        onConfirm = { onAction(CastAction.ConfirmOnlineFallback) }
    )
}

/**
 * The header stays pinned at the top, while guide and body share one scrolling column below it.
 */
@Composable
private fun CastScaffold(
    header: @Composable () -> Unit,
    guide: @Composable () -> Unit,
    body: @Composable () -> Unit
) {
    // systemBarsPadding comes before background, so the page colour fills only the area inside the
    // system-bar insets.
    Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        header()
        // weight(1f) gives this column exactly the height left after the header. That bounded
        // height is what lets verticalScroll scroll. Because padding is applied before
        // verticalScroll, the horizontal margin stays outside the scrolling content.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = MyukoTheme.paddings.huge)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            guide()
            body()
        }
    }
}

/**
 * A full-width tappable row for one discovered device.
 */
@Composable
private fun DeviceCard(
    text: String,
    onClick: () -> Unit
) {
    // The clip follows the background so the click ripple stays inside the rounded shape. Padding
    // comes after clickable, so the whole padded card is the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MyukoTheme.colorScheme.bgColorContainer,
                shape = MyukoTheme.shapes.mediumSmall
            )
            .clip(MyukoTheme.shapes.mediumSmall)
            .clickable(onClick = onClick)
            .padding(
                horizontal = MyukoTheme.paddings.huge,
                vertical = MyukoTheme.paddings.large
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null contentDescription), so accessibility services announce
        // only the device name.
        Icon(
            imageVector = AppIcons.Device,
            contentDescription = null,
            modifier = Modifier
                .padding(end = MyukoTheme.paddings.mediumLarge)
                .size(16.dp)
        )
        SingleText(
            text = text,
            style = MyukoTheme.typography.bodyMedium
        )
    }
}

/**
 * One guide step: a circular icon, a gap, then a title and a muted subtitle.
 */
@Composable
private fun CastGuideStepRow(
    icon: ImageVector,
    title: String,
    subtitle: String
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CastGuideIcon(icon = icon)
        Spacer(Modifier.width(MyukoTheme.paddings.large))
        // weight(1f) lets the text column take the remaining width, so long subtitles wrap instead
        // of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(title, style = MyukoTheme.typography.bodyMedium)
            Text(
                subtitle,
                style = MyukoTheme.typography.labelLarge,
                color = MyukoTheme.colorScheme.textAndIconColorAverage
            )
        }
    }
}

/**
 * A 36dp circular badge: background, then clip, then padding. The inner padding shrinks the glyph
 * inside the circle rather than enlarging the badge.
 */
@Composable
private fun CastGuideIcon(icon: ImageVector) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .size(36.dp)
            .background(MyukoTheme.colorScheme.bgColorPage, CircleShape)
            .clip(CircleShape)
            .padding(MyukoTheme.paddings.medium),
        tint = MyukoTheme.colorScheme.textAndIconColorSecondary
    )
}

/**
 * A short connector between the two guide steps.
 */
@Composable
private fun CastGuideDivider() {
    Row(
        Modifier.height(20.dp)
    ) {
        // The 36dp box matches CastGuideIcon's width, so the divider glyph centres under the step
        // icons above and below it.
        Box(Modifier.size(36.dp), contentAlignment = Alignment.Center) {
            // Color.Unspecified keeps the vector's own colours instead of applying the content
            // tint.
            Icon(
                imageVector = AppIcons.CastScreenDivider,
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
        Spacer(Modifier.width(MyukoTheme.paddings.large))
    }
}

/**
 * A static card explaining the two setup steps. It uses the same container colour and shape as
 * DeviceCard, so it reads as part of the same list.
 */
@Composable
internal fun CastGuideCard() {
    // Content is top-aligned, with the huge padding inside the rounded background.
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                color = MyukoTheme.colorScheme.bgColorContainer,
                shape = MyukoTheme.shapes.mediumSmall
            )
            .clip(MyukoTheme.shapes.mediumSmall)
            .padding(MyukoTheme.paddings.huge),
        verticalArrangement = Arrangement.Top
    ) {
        CastGuideStepRow(
            icon = AppIcons.DeviceMirroring,
            title = "1、打开智慧电视或盒子",
            subtitle = "把电视/盒子与手机连接在同一WI-FI下"
        )
        // Placed between the steps so the connector lines up under the first icon.
        CastGuideDivider()
        CastGuideStepRow(
            icon = AppIcons.DeviceWifi,
            title = "2、点击手机app投屏按钮",
            subtitle = "选择搜索到的投屏设备，即可完成投屏操作"
        )
    }
}

/**
 * CastScreen 预览用到的假数据。
 */
internal val fakeCastDevices: List<CastDeviceInfo> = List(4) { i ->
    CastDeviceInfo(
        name = "客厅电视 ${i + 1}",
        uuid = "uuid-$i",
        deviceInfo = DeviceInfo(
            id = "uuid-$i",
            friendlyName = "客厅电视 ${i + 1}",
            manufacturer = "Preview",
            modelName = "Preview Renderer",
            deviceType = "urn:schemas-upnp-org:device:MediaRenderer:1",
            endpoints = Endpoints(AVTransport(), null, null),
            baseUrl = "",
        )
    )
}
