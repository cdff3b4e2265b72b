package com.yy.myuko.testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.yy.myuko.app.MainActivity
import java.io.Closeable
import org.robolectric.Robolectric

/**
 * The app's launcher activity ([MainActivity]) started on the app a [StandInApp] booted, and what a
 * user does on its screen: read the texts of every window the app shows (the activity's, its
 * dialogs' and sheets'), tap a text or an icon's description, type into the focused field.
 */
class AppScreen : Closeable {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * The semantics nodes of every window, in tree order (unmerged), once each window has laid out
     * what changed (Compose lays out a change of a window's content when it next draws, and no
     * display draws the windows here).
     */
    private fun nodes(): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun visit(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::visit)
        }
        windowViews().flatMap(::composeRoots).forEach { root ->
            root.measureAndLayoutForTest()
            visit(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        return nodes
    }

    /** The texts on screen: every text and editable text, and every icon's description. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Runs the main looper until every one of [texts] is on screen; returns the texts then. */
    fun awaitTexts(vararg texts: String, timeoutMs: Long = 20_000): List<String> = onScreen {
        runMainUntilValue("${texts.toList()} on screen", timeoutMs) { texts().takeIf { it.containsAll(texts.toList()) } }
    }

    /** Runs the main looper until [text] is no longer on screen. */
    fun awaitGone(text: String, timeoutMs: Long = 20_000) {
        onScreen { runMainUntil("\"$text\" gone", timeoutMs) { text !in texts() } }
    }

    /** [block]'s result; when it fails, the failure also tells the texts on screen. */
    private fun <T> onScreen(block: () -> T): T =
        try {
            block()
        } catch (e: IllegalStateException) {
            throw IllegalStateException("${e.message}; on screen: ${texts()}", e)
        }

    /** Taps what shows [text] (the nearest clickable node holding it), once it is on screen. */
    fun tap(text: String, timeoutMs: Long = 20_000) {
        val clickable = onScreen {
            runMainUntilValue("a clickable \"$text\"", timeoutMs) {
                nodes().firstNotNullOfOrNull { node ->
                    if (text !in node.texts()) null
                    else generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                }
            }
        }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        runMainUntil { true }
    }

    /** Types [text] into the field that has the focus, in place of what it held. */
    fun type(text: String, timeoutMs: Long = 20_000) {
        val field = onScreen {
            runMainUntilValue("a focused field", timeoutMs) {
                nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.getOrNull(SemanticsActions.SetText) != null }
            }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        runMainUntil { true }
    }

    override fun close() {
        controller.pause().stop().destroy()
        runMainUntil { true }
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The root views of the app's windows, as the platform's window manager holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList()
    }
}
