package com.yy.myuko.shared.presentation.screen.main.home.component.notice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.multiplatform.webview.web.rememberWebViewStateWithHTMLData
import com.yy.myuko.shared.domain.notice.html.KsoupNoticeHtmlFilter

/**
 * お知らせ本文を表示する WebView。
 *
 * セキュリティ:
 * - JS は有効。
 * - file アクセスは無効化。
 * - 表示前に [KsoupNoticeHtmlFilter] で HTML をフィルタする。
 *
 * WebView の高さは 400dp を上限とする。
 *
 * @param html 表示する HTML（内部で [KsoupNoticeHtmlFilter.filter] を適用）。
 * @param modifier ルート Modifier。
 */
@Composable
internal fun NoticeHtmlWebView(
    html: String,
    modifier: Modifier = Modifier,
) {
    // Filtering runs again only when html changes, not on every recomposition.
    val filteredHtml = remember(html) { KsoupNoticeHtmlFilter().filter(html) }
    val state = rememberWebViewStateWithHTMLData(filteredHtml)
    // Keyed on Unit, so the settings are applied once when this enters composition; a new html
    // value does not apply them again.
    LaunchedEffect(Unit) {
        state.webSettings.apply {
            isJavaScriptEnabled = true
            androidWebSettings.allowFileAccess = false
        }
    }
    // With captureBackPresses = false, back presses go to the host rather than to WebView history.
    com.multiplatform.webview.web.WebView(
        state = state,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 400.dp),
        captureBackPresses = false,
    )
}
