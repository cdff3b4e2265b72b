package com.yy.myuko.testing

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.yy.myuko.stub.host.AppHost

/** Whether the node shows [text] as its text, its editable text or its content description. */
private fun SemanticsNode.shows(text: String): Boolean =
    config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)

/** The innermost node around the one showing [text] (itself included) that has [has]. */
private fun Activity.around(text: String, has: (SemanticsNode) -> Boolean): SemanticsNode? =
    AppHost.nodes(this).filter { it.shows(text) }.firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstOrNull(has) }

/** Runs [wait], and on a timeout tells what was on screen. */
private fun <T> Activity.onScreen(wait: () -> T): T = try {
    wait()
} catch (timeout: IllegalStateException) {
    if (timeout.message?.startsWith("timed out") != true) throw timeout
    throw IllegalStateException("${timeout.message}; on screen: ${AppHost.texts(this)}", timeout)
}

/** Runs the main looper until every one of [texts] is on screen (dialogs included); returns the texts on screen. */
fun Activity.awaitOnScreen(vararg texts: String, timeoutMs: Long = 20_000): List<String> {
    onScreen {
        runMainUntil("${texts.toList()} on screen", timeoutMs) {
            val nodes = AppHost.nodes(this)
            texts.all { text -> nodes.any { it.shows(text) } }
        }
    }
    return AppHost.texts(this)
}

/** Runs the main looper until none of [texts] is on screen any more (a page left, its transition over). */
fun Activity.awaitGone(vararg texts: String, timeoutMs: Long = 20_000) {
    onScreen {
        runMainUntil("${texts.toList()} gone", timeoutMs) {
            val nodes = AppHost.nodes(this)
            texts.none { text -> nodes.any { it.shows(text) } }
        }
    }
}

/** Scrolls the page down (the first list that can still move down) until [text] is on screen. */
fun Activity.scrollTo(text: String, timeoutMs: Long = 20_000) {
    onScreen {
        runMainUntil("\"$text\" scrolled into view", timeoutMs) {
            val nodes = AppHost.nodes(this)
            if (nodes.any { it.shows(text) }) return@runMainUntil true
            nodes.firstOrNull { node ->
                val range = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                range != null && range.value() < range.maxValue() && SemanticsActions.ScrollBy in node.config
            }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
            false
        }
    }
}

/** Taps what shows [text] as a finger would: the nearest enabled clickable element around it, once there is one. */
fun Activity.tap(text: String, timeoutMs: Long = 20_000) {
    val target = onScreen {
        runMainUntilValue("something to tap around \"$text\"", timeoutMs) {
            around(text) { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config }
        }
    }
    target.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * Types [value] into the text field that shows [shown] (its text, or its hint beside it), in place
 * of what it holds.
 */
fun Activity.typeInto(shown: String, value: String, timeoutMs: Long = 20_000) {
    fun SemanticsNode.field(): SemanticsNode? =
        if (SemanticsActions.SetText in config) this else children.firstNotNullOfOrNull { it.field() }
    val field = onScreen {
        runMainUntilValue("a text field showing \"$shown\"", timeoutMs) {
            AppHost.nodes(this).filter { it.shows(shown) }
                .firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.field() } }
        }
    }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
}
