/*
 * Renders the settings page. A stateful entry composable gets a SettingViewModel, collects its
 * state with lifecycle awareness, and passes the view model's side effects to a
 * SettingEffectCollector built from `toLogin` and the toaster. It then hands plain values and
 * callbacks to a stateless content composable. The content builds sections of cells that depend on
 * login state and on non-empty phone and email, plus a bottom button that also depends on login
 * state. It also shows a clear-cache confirm dialog and an update dialog. Taps flow back either
 * into view model methods, which change state and so the dialogs, or into the caller's navigation
 * lambdas.
 */
package com.yy.myuko.shared.presentation.screen.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.business.hotplug.model.BaseUpdateResult
import com.yy.myuko.core.io.FileSize.Companion.bytes
import com.yy.myuko.core.platform.MyukoBuildConfig
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRightSmall
import com.yy.myuko.shared.presentation.res.icon.Exit
import com.yy.myuko.shared.presentation.res.icon.User
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.UpdateDialog

/**
 * 设置页
 *
 * - 已登录：显示「账号与安全」分区，底部显示「退出登录」按钮
 * - 未登录：底部显示「登录后体验更多功能」按钮，点击由 [toLogin] 跳转登录页
 * - 「清除缓存」点击弹出确认弹窗；有待安装的新版本时展示更新弹窗
 *
 * @param onBack 导航返回回调。
 * @param phone 用户手机号（空时不显示手机号 cell）。
 * @param email 用户邮箱（空时不显示邮箱 cell）。
 * @param onDeviceManage 登录设备管理点击回调。
 * @param onDarkMode 深色模式点击回调。
 * @param onAbout 关于我们点击回调。
 * @param toLogin 跳转登录页回调。
 * @param onChangePassword 修改密码点击回调。
 */
@Composable
fun SettingScreen(
    onBack: () -> Unit,
    phone: String = "",
    email: String = "",
    onDeviceManage: () -> Unit = {},
    onDarkMode: () -> Unit = {},
    onAbout: () -> Unit = {},
    toLogin: () -> Unit = {},
    onChangePassword: () -> Unit = {},
) {
    // The factory lambda runs only when the nearest ViewModelStoreOwner has no SettingViewModel
    // yet, so the same instance and its state survive recomposition and configuration changes.
    // Because that instance is stable, the LaunchedEffect keyed on it below does not restart on
    // ordinary recompositions.
    val viewModel = viewModel { SettingViewModel() }
    // With its default minimum state, collection pauses while the lifecycle is below STARTED. The
    // `by` delegate makes every `uiState` field read below a recomposition dependency.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The same toaster is captured twice: by the side-effect collector and by the
    // `onUpdatingClick` lambda.
    val toaster = LocalToaster.current

    // ── Side Effect：跳转登录页 / 提示消息 ──
    LaunchedEffect(viewModel) {
        // This collection is tied to the composition through `LaunchedEffect`, not to the
        // lifecycle. It restarts only if the `viewModel` instance changes.
        // Logging out leads to the same `toLogin` callback that the login prompt button uses.
        viewModel.sideEffects.collect(SettingEffectCollector(toLogin, toaster))
    }

    // Display values come from `uiState`, except phone, email and versionName, which come from the
    // caller and build config and never pass through the view model. Clear-cache, update and
    // logout taps go to view model methods. The login prompt goes straight to `toLogin`. A tap
    // while updating only shows a toast and does not reach the view model.
    SettingScreenContent(
        loggedIn = uiState.isLoggedIn,
        phone = phone,
        email = email,
        cacheSize = uiState.cacheSize,
        versionName = MyukoBuildConfig.versionName,
        clearCacheDialogVisible = uiState.isClearCacheDialogVisible,
        onBack = onBack,
        onChangePassword = onChangePassword,
        onDeviceManage = onDeviceManage,
        onDarkMode = onDarkMode,
        onRequestClearCache = viewModel::requestClearCache,
        onConfirmClearCache = viewModel::confirmClearCache,
        onDismissClearCacheDialog = viewModel::dismissClearCacheDialog,
        onAbout = onAbout,
        onCheckForUpdate = viewModel::checkForUpdate,
        pendingUpdate = uiState.pendingUpdate,
        onConfirmUpdate = viewModel::confirmUpdate,
        onDismissUpdateDialog = viewModel::dismissUpdateDialog,
        onLogout = { viewModel.logout() },
        onLoginPrompt = toLogin,
        updating = uiState.isUpdating,
        onUpdatingClick = { toaster.show("正在更新中，请稍候") },
    )
}

/** 已登录状态下底部"退出登录"按钮：红边红字，退出图标 */
@Composable
private fun LogoutButton(onClick: () -> Unit) {
    // The modifier order sets the geometry. Vertical padding is applied first, so the margin lies
    // outside the border and outside the tap area. The height is applied last, so the outlined,
    // tappable box is 44dp tall inside that margin. Clipping before `clickable` bounds the tap
    // area to the rounded shape. `indication = null` removes press feedback, and the remembered
    // interaction source stays the same across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MyukoTheme.paddings.medium)
            .border(
                width = 1.dp,
                color = MyukoTheme.colorScheme.errorColor,
                shape = MyukoTheme.shapes.smallMedium,
            )
            .clip(MyukoTheme.shapes.smallMedium)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            MyukoTheme.paddings.extraSmall,
            Alignment.CenterHorizontally,
        ),
    ) {
        // The icon has no content description; the label beside it carries the meaning for
        // accessibility.
        Icon(
            imageVector = AppIcons.Exit,
            contentDescription = null,
            modifier = Modifier
                .size(18.dp),
            tint = MyukoTheme.colorScheme.errorColor,
        )
        SingleText(
            "退出登录",
            style = MyukoTheme.typography.titleSmall,
            fontWeight = FontWeight.Normal,
            color = MyukoTheme.colorScheme.errorColor,
        )
    }
}

/** 未登录状态下底部"登录后体验更多功能"按钮：品牌色边框，用户图标 */
@Composable
private fun LoginPromptButton(onClick: () -> Unit) {
    // Uses the same modifier chain and spacing as LogoutButton, differing only in brand color,
    // user icon and label, so both buttons take the same space at the bottom of the page.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MyukoTheme.paddings.medium)
            .border(
                width = 1.dp,
                color = MyukoTheme.colorScheme.brandColor,
                shape = MyukoTheme.shapes.smallMedium,
            )
            .clip(MyukoTheme.shapes.smallMedium)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            MyukoTheme.paddings.extraSmall,
            Alignment.CenterHorizontally,
        ),
    ) {
        Icon(
            imageVector = AppIcons.User,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MyukoTheme.colorScheme.brandColor,
        )
        SingleText(
            text = "登录后体验更多功能",
            style = MyukoTheme.typography.titleSmall,
            fontWeight = FontWeight.Normal,
            color = MyukoTheme.colorScheme.brandColor,
        )
    }
}

// ─────────────────────────────────────────────
// 页面内容（无状态）
// ─────────────────────────────────────────────

@Composable
fun SettingScreenContent(
    loggedIn: Boolean = false,
    phone: String = "",
    email: String = "",
    cacheSize: String = "",
    versionName: String = "",
    clearCacheDialogVisible: Boolean = false,
    onBack: () -> Unit,
    onDeviceManage: () -> Unit = {},
    onDarkMode: () -> Unit = {},
    onAbout: () -> Unit = {},
    onRequestClearCache: () -> Unit = {},
    onConfirmClearCache: () -> Unit = {},
    onDismissClearCacheDialog: () -> Unit = {},
    onCheckForUpdate: () -> Unit = {},
    pendingUpdate: BaseUpdateResult.UpdateAvailable? = null,
    onConfirmUpdate: () -> Unit = {},
    onDismissUpdateDialog: () -> Unit = {},
    onLogout: () -> Unit = {},
    onLoginPrompt: () -> Unit = {},
    onChangePassword: () -> Unit = {},
    updating: Boolean = false,
    onUpdatingClick: (() -> Unit)? = null,
) {
    // The root column is not scrollable, so NavBar stays fixed above the scrolling area. The two
    // dialogs are emitted after this column as siblings. ConfirmDialog's visibility follows
    // `clearCacheDialogVisible`. UpdateDialog is composed only while `pendingUpdate` is non-null
    // and always gets `visible = true`, so the only input here that removes it is `pendingUpdate`
    // becoming null. Its size text comes from formatting the package byte count.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(
            title = "设置",
            onBack = onBack,
        )
        // Scroll is applied before padding, so the padding is part of the scrolled content and
        // moves with it. The spacing separates sections and the bottom button.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = MyukoTheme.paddings.huge,
                    vertical = MyukoTheme.paddings.large,
                ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        ) {
            // The account section needs both `loggedIn` and, for the phone and email cells,
            // non-empty caller values. When logged out, phone and email are never shown, even if
            // the caller passes them.
            if (loggedIn) {
                // ── 分区：账号与安全 ──
                SettingSection(title = "账号与安全") {
                    // 手机号 cell：subtitle 脱敏展示，仅有值时显示，无箭头
                    if (phone.isNotEmpty()) {
                        // With no `onClick`, this cell falls back to the empty default lambda. The
                        // subtitle is masked, so "13812345678" is displayed as "138****5678".
                        SettingCell(title = "手机号", subtitle = maskPhone(phone))
                    }
                    // 邮箱 cell：subtitle 完整展示，仅有值时显示，无箭头
                    if (email.isNotEmpty()) {
                        SettingCell(title = "邮箱", subtitle = email)
                    }
                    // 修改密码 cell：右侧箭头，点击进入修改密码页
                    SettingCell(
                        title = "修改密码",
                        showsArrow = true,
                        onClick = onChangePassword,
                    )
                    // 登录设备管理 cell：右侧箭头，最后一条隐藏分隔线
                    SettingCell(
                        title = "登录设备管理",
                        isLastInSection = true,
                        showsArrow = true,
                        onClick = onDeviceManage,
                    )
                }
            }

            // ── 分区：通用设置 ──
            SettingSection(title = "通用设置") {
                // 深色模式 cell：右侧箭头
                SettingCell(
                    title = "深色模式",
                    isLastInSection = true,
                    showsArrow = true,
                    onClick = onDarkMode,
                )
            }

            // ── 分区：存储 ──
            SettingSection(title = "存储") {
                // 清除缓存 cell：subtitle 显示当前缓存大小，点击弹出确认弹窗
                SettingCell(
                    title = "清除缓存",
                    subtitle = if (cacheSize.isEmpty()) null else cacheSize,
                    isLastInSection = true,
                    showsArrow = true,
                    onClick = onRequestClearCache,
                )
            }

            // ── 分区：关于 ──
            SettingSection(title = "关于") {
                // ── 关于我们 cell：右侧箭头跳转关于我们页 ──
                SettingCell(
                    title = "关于我们",
                    isLastInSection = true,
                    showsArrow = true,
                    onClick = onAbout,
                )
            }

            // The same `loggedIn` flag that gates the account section picks the bottom button, so
            // exactly one of logout or login prompt is always shown.
            if (loggedIn) {
                LogoutButton(onClick = onLogout)
            } else {
                LoginPromptButton(onClick = onLoginPrompt)
            }
        }
    }

    // 清除缓存确认弹窗
    ConfirmDialog(
        visible = clearCacheDialogVisible,
        msg = "确认清除所有缓存？",
        onConfirm = onConfirmClearCache,
        onCancel = onDismissClearCacheDialog,
    )

    // 有新版本时展示更新弹窗：确定走 confirmUpdate，取消关闭弹窗
    pendingUpdate?.let { update ->
        UpdateDialog(
            visible = true,
            version = update.upgradePackage.version,
            currentVersion = versionName,
            desc = update.updateDesc,
            fileSize = formatFileSize(update.upgradePackage.fileSize),
            onConfirm = onConfirmUpdate,
            onDismiss = onDismissUpdateDialog,
            updating = updating,
            onUpdatingClick = onUpdatingClick,
        )
    }
}

/**
 * 分区容器：灰色标题 + 圆角框，内容由调用方决定。
 *
 * @param title 分区标题文字（显示在卡片上方）
 * @param content 卡片内的 [SettingCell] 列表
 */
@Composable
private fun SettingSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The spacing separates the grey title from the rounded card. The caller's cells and dividers
    // are placed directly in the card's ColumnScope.
    Column(
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        horizontalAlignment = Alignment.Start,
    ) {
        // Same style, letter spacing and color as a cell subtitle, so section titles and subtitles
        // look alike.
        SingleText(
            text = title,
            style = MyukoTheme.typography.bodySmall,
            letterSpacing = 0.26.sp,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
        )
        // Clipping before the background makes the container color fill only the rounded shape.
        // With top arrangement and no spacing, cells and their dividers stack edge to edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(MyukoTheme.shapes.smallMedium)
                .background(MyukoTheme.colorScheme.bgColorContainer),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * 设置项 cell：左侧标题，右侧可选 subtitle 与箭头；非分区最后一条时底部显示分隔线。
 *
 * @param title 标题文字
 * @param subtitle 右侧说明文字，为 null 时不显示
 * @param showsArrow 是否显示右侧箭头
 * @param isLastInSection 是否为分区最后一条（为 true 时不显示分隔线）
 * @param onClick 点击回调
 */
@Composable
private fun SettingCell(
    title: String,
    subtitle: String? = null,
    showsArrow: Boolean = false,
    isLastInSection: Boolean = false,
    onClick: () -> Unit = {},
) {
    // `clickable` comes before the start padding, so the tap area covers the full width, including
    // the left inset. The padding only shifts the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .padding(start = MyukoTheme.paddings.huge),
    ) {
        // Only top, end and bottom are padded here, because the outer row already supplies the
        // start inset. SpaceBetween pushes the title left and the subtitle/arrow group right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = MyukoTheme.paddings.huge,
                    end = MyukoTheme.paddings.huge,
                    bottom = MyukoTheme.paddings.huge,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SingleText(
                text = title,
                style = MyukoTheme.typography.bodyMedium,
            )
            // With no subtitle and no arrow, this trailing group is empty and takes no width,
            // leaving the title alone on the row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null check only: an empty string would still be composed as empty text. The
                // storage section maps an empty cache size to null before calling.
                if (subtitle != null) {
                    SingleText(
                        text = subtitle,
                        style = MyukoTheme.typography.bodySmall,
                        letterSpacing = 0.26.sp,
                        color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    )
                }
                // `showsArrow` only controls the arrow. Whether the cell reacts to taps depends on
                // `onClick` alone.
                if (showsArrow) {
                    Icon(
                        imageVector = AppIcons.ArrowRightSmall,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MyukoTheme.colorScheme.textAndIconColorAverage,
                    )
                }
            }
        }
    }
    // The divider sits below the cell's Row, outside its click area. It is skipped when `isLastInSection`
    // is true, which the section code uses for the last cell.
    if (!isLastInSection) {
        // The divider uses the same start inset as the cell content, so the line starts aligned
        // with the title text rather than the card edge.
        HorizontalDivider(
            modifier = Modifier.padding(start = MyukoTheme.paddings.huge),
            color = MyukoTheme.colorScheme.componentStroke,
        )
    }
}

/**
 * 手机号脱敏：取前 3 位 + "****" + 后 4 位（不足 7 位不处理）。
 */
private fun maskPhone(phone: String): String {
    // Any string of 7 or more characters keeps its first 3 and last 4 characters around a fixed
    // four-star run, whatever the number of hidden characters. "1234567" becomes "123****4567",
    // and "123456789012" becomes "123****9012". Shorter input is returned unchanged.
    return if (phone.length >= 7) {
        phone.take(3) + "****" + phone.takeLast(4)
    } else phone
}

/**
 * 将文件字节数格式化为带单位的可读字符串。
 */
private fun formatFileSize(size: Long): String = size.bytes.toString()
