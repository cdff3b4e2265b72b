package com.yy.myuko.welfare

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import coil3.ImageLoader
import com.yy.myuko.core.ui.foundation.widgets.LocalImageLoader
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shows [content] with the image loader the app's root provides (a plain one here). */
fun ComponentActivity.show(content: @Composable () -> Unit) {
    val imageLoader = ImageLoader(this)
    setContent { CompositionLocalProvider(LocalImageLoader provides imageLoader, content = content) }
}

/** The texts of every node the activity's Compose content shows. */
fun ComponentActivity.screenTexts(): List<String> {
    val content = window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
    val root = (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return root.semanticsOwner.unmergedRootSemanticsNode.all()
        .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } }
}

/** Runs the main looper until the activity shows every one of [texts]; fails after [timeoutMs]. */
fun ComponentActivity.awaitTexts(vararg texts: String, timeoutMs: Long = 20_000): List<String> {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val shown = screenTexts()
        if (shown.containsAll(texts.toList())) return shown
        check(System.currentTimeMillis() < deadline) { "missing ${texts.filter { it !in shown }} among $shown" }
        Thread.sleep(5)
    }
}
