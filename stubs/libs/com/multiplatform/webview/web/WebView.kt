// Stand-in for the Android side of com.multiplatform.webview.web.WebView (compose-webview-multiplatform;
// only its desktop build is served, and it does not run on Android). Written from the project's
// callers (NoticeHtmlWebView): WebView(state, modifier, captureBackPresses). Hands on to
// android.webkit.WebView through AndroidView.
package com.multiplatform.webview.web

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import android.webkit.WebView as AndroidWebView
import android.webkit.WebViewClient

/**
 * Shows [state]'s HTML in an Android WebView with [state]'s settings. With [captureBackPresses],
 * back goes back in the view's history while it has one.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
) {
    var webView by remember { mutableStateOf<AndroidWebView?>(null) }
    var canGoBack by remember { mutableStateOf(false) }

    BackHandler(enabled = captureBackPresses && canGoBack) {
        webView?.goBack()
    }

    AndroidView(
        factory = { context ->
            AndroidWebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun doUpdateVisitedHistory(view: AndroidWebView, url: String?, isReload: Boolean) {
                        canGoBack = view.canGoBack()
                    }
                }
                webView = this
            }
        },
        modifier = modifier,
        update = { view ->
            val javaScript = state.webSettings.isJavaScriptEnabled
            val fileAccess = state.webSettings.androidWebSettings.allowFileAccess
            val html = state.htmlData
            view.settings.javaScriptEnabled = javaScript
            view.settings.allowFileAccess = fileAccess
            // Reloaded when the HTML or a setting changes, so the page runs under the current settings.
            val shown = Triple(html, javaScript, fileAccess)
            if (view.tag != shown) {
                view.tag = shown
                view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            }
        },
        onRelease = { view ->
            webView = null
            view.destroy()
        },
    )
}
