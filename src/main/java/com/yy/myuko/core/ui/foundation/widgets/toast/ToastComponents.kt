/*
 * Shows in-app toasts in Compose. ToastHost provides a Toaster through LocalToaster and also
 * collects GlobalToaster.events; both routes call the same show and dismiss lambdas. Those lambdas
 * set renderedToast and drive one shared MutableTransitionState, which ToastDialog passes to
 * ToastPlatformWindow. ToastContent then picks horizontal or vertical content from the toast's
 * layout. ToastFullscreenContainer and ToastAnimatedContent place a toast by ToastPosition, fade
 * it in and out, and apply the style's background, text style and content color.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import kotlinx.coroutines.delay

/**
 * Size of the icon box in the vertical layout. The icon is centered inside it.
 */
private val VERTICAL_ICON_SIZE = 32.dp

/**
 * Size of the icon box in the horizontal single-line layout.
 */
private val HORIZONTAL_ICON_SIZE = 16.dp

val ToastDefaults.ToastStyle: ToastStyle
    @Composable get() = ToastStyle(
        bgColor = Color.Black.copy(alpha = 0.7f),
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp,
        ),
        progressColor = Color.White,
        shape = RoundedCornerShape(6.dp),
        padding = 28.dp,
    )

/**
 * 根据 [ToastLayout] 选择横向或竖直布局
 */
@Composable
private fun ToastLayout.LayoutAwareToastContent(
    icon: (@Composable () -> Unit)? = null,
    text: String? = null,
) {
    // Both branches pass the same icon and text through, so only the arrangement depends on the
    // layout value.
    when (this) {
        ToastLayout.Horizontal -> HorizontalToastContent(icon, text)
        ToastLayout.Vertical -> VerticalToastContent(icon, text)
    }
}

/**
 * [android.widget.Toast] 风格的竖直布局容器
 *
 */
@Composable
private fun VerticalToastContent(
    icon: (@Composable () -> Unit)? = null,
    text: String?,
) = Column(
    modifier = Modifier
        .padding(MyukoTheme.paddings.huge)
        .widthIn(max = 180.dp),
    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // With no icon, the column holds only the text, and no spacedBy gap is added above it.
    icon?.let {
        Box(
            modifier = Modifier
                .padding(horizontal = MyukoTheme.paddings.extraColossal)
                .size(VERTICAL_ICON_SIZE),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
    }

    // Null, empty and whitespace-only text are skipped, so an icon-only toast has no empty line.
    // Long text is clipped to three centered lines within the 180dp width cap.
    if (!text.isNullOrBlank()) {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}

/**
 * [android.widget.Toast] 风格的横向布局容器
 *
 */
@Composable
private fun HorizontalToastContent(
    icon: (@Composable () -> Unit)? = null,
    text: String?,
) = Row(
    modifier = Modifier
        .height(IntrinsicSize.Min)
        .padding(
            horizontal = MyukoTheme.paddings.huge,
            vertical = MyukoTheme.paddings.mediumLarge,
        ),
    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The horizontal icon is 16dp and is centered vertically beside the text by the row's
    // alignment.
    icon?.let {
        Box(
            modifier = Modifier.size(HORIZONTAL_ICON_SIZE),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
    }

    // Text here is limited to one line with an ellipsis. Longer messages suit the vertical layout
    // better.
    if (!text.isNullOrBlank()) {
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * 占满全屏的 Toast 容器
 *
 */
@Composable
fun ToastFullscreenContainer(
    position: ToastPosition,
    visibleState: MutableTransitionState<Boolean>,
    style: ToastStyle = ToastDefaults.ToastStyle,
    content: @Composable () -> Unit
) {
    // The Box below reads updatedContent, which always holds the latest lambda passed in.
    val updatedContent by rememberUpdatedState(content)
    val alignment = when (position) {
        ToastPosition.Top -> Alignment.TopCenter
        ToastPosition.Center -> Alignment.Center
        ToastPosition.Bottom -> Alignment.BottomCenter
    }
    // Top and Bottom add style.padding on the toast's side, for example 28dp with the defaults.
    // Center adds no extra padding.
    val padding = when (position) {
        ToastPosition.Top -> PaddingValues(top = style.padding)
        ToastPosition.Center -> PaddingValues(horizontal = 0.dp)
        ToastPosition.Bottom -> PaddingValues(bottom = style.padding)
    }

    // Safe-drawing insets and IME padding come before the position padding, so a bottom toast sits
    // style.padding above the keyboard or navigation bar, not behind it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(MyukoWindowInsets.safeDrawing)
            .imePadding()
            .padding(padding)
            .padding(
                horizontal = 16.dp,
            ),
        contentAlignment = alignment,
        content = {
            ToastAnimatedContent(
                visibleState = visibleState,
                style = style,
                content = updatedContent
            )
        },
    )
}

@Composable
fun ToastAnimatedContent(
    visibleState: MutableTransitionState<Boolean>,
    style: ToastStyle = ToastDefaults.ToastStyle,
    content: @Composable () -> Unit
) {
    val updatedContent by rememberUpdatedState(content)

    // Both the fade-in and fade-out are linear, take 350ms and start at once. Alpha runs between 0
    // and 1.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 350,
                delayMillis = 0,
                easing = LinearEasing,
            ),
            initialAlpha = .0f,
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 350,
                delayMillis = 0,
                easing = LinearEasing,
            ),
            targetAlpha = .0f,
        ),
    ) {
        ToastContainerImpl(
            style = style,
            content = {
                updatedContent()
            }
        )
    }
}

@Composable
private fun ToastContainerImpl(
    style: ToastStyle = ToastDefaults.ToastStyle,
    content: @Composable () -> Unit,
) = Box(
    modifier = Modifier.background(
        color = style.containerColor,
        shape = style.shape,
    ),
    contentAlignment = Alignment.TopStart,
) {
    // Text and icons inside the toast inherit the style's text style and content color without
    // each composable passing them.
    CompositionLocalProvider(
        LocalTextStyle provides style.contentTextStyle,
        LocalContentColor provides style.contentColor,
    ) {
        content()
    }
}

/**
 * 提供 [LocalToaster] 并显示 Toast 的 Host
 *
 */
@Composable
fun ToastHost(
    style: ToastStyle = ToastDefaults.ToastStyle,
    content: @Composable () -> Unit,
) {
    // The toast being drawn. It stays set during the exit fade and is cleared only by the idle
    // check below.
    var renderedToast by remember { mutableStateOf<Toast?>(null) }
    // Used as a key around the dialog. Each increment discards the old window and composes a new
    // one.
    var resetKey by remember { mutableStateOf(0) }
    // Holds the last intercept bitmask. It is null until the first toast, so the first show always
    // increments resetKey.
    var lasetInterceptConfig by remember { mutableStateOf<Int?>(null) }
    val scope = rememberCoroutineScope()
    val mutex = remember(scope) { MonoTasker(scope) }
    val visibleState = remember { MutableTransitionState(false) }
    // Each show calls mutex.cancel() first, and only then sets a new auto-hide timer. Example: a
    // toast intercepting outside clicks but not back presses gives 0b01 = 1; one intercepting both
    // gives 0b11 = 3.
    val showToast = remember(mutex) {
        { t: Toast ->
            mutex.cancel()
            // bit 0: 拦截外部点击，bit 1: 拦截返回键
            val currentConfig = (
                    (if (t.config.interceptOutsideClick) 0b01 else 0b00)
                            or (if (t.config.interceptBackPress) 0b10 else 0b00)
                    )
            // 拦截配置变化时更新 key，使弹窗重新创建
            if (lasetInterceptConfig != currentConfig) {
                resetKey++
                lasetInterceptConfig = currentConfig
            }
            renderedToast = t
            visibleState.targetState = true

            val duration = t.duration
            // When duration is null there is no timer. The toast stays until dismissToast runs or
            // another toast replaces it.
            if (duration != null) {
                mutex.launch {
                    delay(duration)
                    visibleState.targetState = false
                }
            }
        }
    }
    // Dismiss acts only when no toast is rendered or the current toast has no duration. A timed
    // toast ignores it and hides on its own timer.
    val dismissToast = remember(mutex) {
        {
            val currentToast = renderedToast
            if (currentToast?.duration == null) {
                mutex.cancel()
                visibleState.targetState = false
            }
        }
    }

    LaunchedEffect(
        key1 = visibleState.isIdle,
        key2 = visibleState.currentState,
        key3 = visibleState.targetState,
    ) {
        // This runs on every change of idle, current or target state. It clears the toast only
        // after the exit animation has finished at invisible, which lets the fade-out end before
        // the content is removed.
        if (visibleState.isIdle && !visibleState.currentState) {
            renderedToast = null
        }
    }

    LaunchedEffect(Unit) {
        // A null event means dismiss and a Toast means show, so app-wide callers and LocalToaster
        // callers share the same single toast slot.
        GlobalToaster.events.collect { t ->
            if (t == null) dismissToast() else showToast(t)
        }
    }

    // 构建提供给 LocalToaster 的 Toaster
    val localToaster = LocalToaster
    val scopedToaster = remember {
        object : Toaster {
            override fun show(message: String) {
                // Falls back to the Toaster interface's default for plain messages. It is expected
                // to reach show(toast) below.
                super.show(message)
            }

            override fun show(toast: Toast) {
                showToast(toast)
            }

            override fun dismiss() {
                dismissToast()
            }
        }
    }

    // Only composables inside this host's content receive this Toaster. The dialog is placed after
    // the content so it draws on top.
    CompositionLocalProvider(localToaster provides scopedToaster) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            content()
            ToastDialog(
                toast = renderedToast,
                resetKey = resetKey,
                visibleState = visibleState,
                style = style,
            )
        }
    }
}

@Composable
private fun ToastDialog(
    toast: Toast?,
    resetKey: Int,
    visibleState: MutableTransitionState<Boolean>,
    style: ToastStyle = ToastDefaults.ToastStyle,
) {
    // The dialog stays composed while a fade is still running, even if renderedToast has already
    // become null.
    if (toast == null && visibleState.isIdle) return

    key(resetKey) {
        // With no toast, as during the exit fade, the position falls back to Center.
        ToastPlatformWindow(
            toast,
            toast?.position ?: ToastPosition.Center,
            visibleState,
            style,
        ) {
            ToastContent(toast)
        }
    }
}

/**
 * 当 [Toast] 为空时，不显示任何内容；
 * 当 [Toast] 内容不为空时，显示对应类型的 Toast
 *
 */
@Composable
private fun ToastContent(toast: Toast?) {
    val currentToast by rememberUpdatedState(toast)
    // A null toast draws nothing, so the window can finish its fade with empty content.
    when (val current = currentToast) {
        null -> Unit
        is Toast.IconText -> current.layout.LayoutAwareToastContent(
            icon = current.icon,
            text = current.text,
        )
        is Toast.Text -> current.layout.LayoutAwareToastContent(
            text = current.text,
        )
    }
}
