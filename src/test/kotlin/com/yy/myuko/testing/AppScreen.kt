package com.yy.myuko.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.yy.myuko.app.MainActivity
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.presentation.app.MyukoApp
import com.yy.myuko.shared.presentation.app.MyukoAppContent
import java.io.Closeable
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app's launcher activity ([MainActivity]) started on the app a [StandInApp] booted, and what a
 * user does on its screen: read the texts of every window the app shows (the activity's, its
 * dialogs' and sheets'), tap a text or an icon's description, type into the focused field.
 */
class AppScreen private constructor(private val controller: ActivityController<out ComponentActivity>) : Closeable {

    constructor() : this(Robolectric.buildActivity(MainActivity::class.java).setup())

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

    /**
     * Taps what shows [text] (the nearest clickable node holding it), once it is on screen; with
     * [near], the one closest to where [near] is shown (in the same card, say).
     */
    fun tap(text: String, near: String? = null, timeoutMs: Long = 20_000) {
        val clickable = onScreen {
            runMainUntilValue("a clickable \"$text\"" + near?.let { " near \"$it\"" }.orEmpty(), timeoutMs) {
                val nodes = nodes()
                val shown = if (near == null) {
                    nodes.firstOrNull { text in it.texts() }
                } else {
                    nodes.firstOrNull { near in it.texts() }?.let { anchor ->
                        generateSequence(anchor) { it.parent }.firstNotNullOfOrNull { it.find(text) }
                    }
                }
                shown?.let { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            }
        }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        runMainUntil { true }
    }

    /** Scrolls the list on screen down, a step at a time, until [text] is shown. */
    fun scrollTo(text: String, timeoutMs: Long = 20_000) {
        onScreen {
            runMainUntil("\"$text\" scrolled into view", timeoutMs) {
                val nodes = nodes()
                nodes.any { text in it.texts() } || false.also {
                    nodes.lastOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                        ?.config?.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
                }
            }
        }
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

    /**
     * Ends the activity as Android does, and runs the main looper on for the work its teardown
     * posts (Compose's main dispatcher resumes the cancelled coroutines of its compositions there).
     */
    override fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    companion object {
        /**
         * What [MainActivity] shows (the app's frame and its navigation graph from the main
         * screen), moved by [navigator], which the test holds: for a destination that no screen
         * leads to, opened through the navigation the code gives it.
         */
        fun on(navigator: MyukoNavigator): AppScreen {
            val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            controller.get().setContent { MyukoApp(navigator) { MyukoAppContent() } }
            return AppScreen(controller)
        }
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }

    /** The first node of this subtree that shows [text]. */
    private fun SemanticsNode.find(text: String): SemanticsNode? =
        if (text in texts()) this else children.firstNotNullOfOrNull { it.find(text) }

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
