// Stand-in for the Android side of com.multiplatform.webview.web.WebViewState / WebSettings
// (compose-webview-multiplatform; only its desktop build is served, and it does not run on Android).
// Written from the project's callers (NoticeHtmlWebView): rememberWebViewStateWithHTMLData(html),
// webSettings.isJavaScriptEnabled and webSettings.androidWebSettings.allowFileAccess.
package com.multiplatform.webview.web

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** Settings of the Android WebView only. */
class AndroidWebSettings {
    /** Whether pages may read local files. */
    var allowFileAccess: Boolean by mutableStateOf(false)
}

/** Settings a [WebView] is shown with; changes apply to the shown view. */
class WebSettings {
    var isJavaScriptEnabled: Boolean by mutableStateOf(false)

    val androidWebSettings: AndroidWebSettings = AndroidWebSettings()
}

/**
 * What a [WebView] shows: an HTML document given as [htmlData].
 */
class WebViewState internal constructor(
    htmlData: String,
) {
    /** The HTML the view shows. */
    internal var htmlData: String by mutableStateOf(htmlData)

    val webSettings: WebSettings = WebSettings()
}

/**
 * A [WebViewState] showing [data]; a new [data] replaces the shown HTML.
 */
@Composable
fun rememberWebViewStateWithHTMLData(data: String): WebViewState =
    remember { WebViewState(data) }.apply { htmlData = data }
