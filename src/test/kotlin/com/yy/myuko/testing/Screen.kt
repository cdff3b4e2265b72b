package com.yy.myuko.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.yy.myuko.stub.host.AppHost
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

/**
 * The semantics nodes on screen: the activity's window (see [AppHost.nodes]), then each dialog shown over it,
 * once each window has laid out what changed (Compose lays out when it next draws, and nothing draws here).
 */
fun screenNodes(activity: Activity): List<SemanticsNode> {
    AppHost.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
    val nodes = AppHost.nodes(activity).toMutableList()
    fun visit(node: SemanticsNode) {
        nodes += node
        node.children.forEach(::visit)
    }
    fun visit(view: View) {
        if (view is ViewRootForTest) visit(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
    }
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { visit(it.window!!.decorView) }
    return nodes
}

/** The texts of [screenNodes], in tree order. */
fun screenTexts(activity: Activity): List<String> = screenNodes(activity).flatMap { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}.filter { it.isNotBlank() }

/** Lets the screen settle as [AppHost.settle] does, laying it out as it goes; returns [screenTexts] then. */
fun settle(activity: Activity, quiet: Duration = Duration.ofSeconds(3)): List<String> {
    val step = Duration.ofMillis(100)
    var last = screenTexts(activity)
    var stableFor = Duration.ZERO
    AppHost.runUntil(Duration.ofSeconds(60), step) {
        val now = screenTexts(activity)
        stableFor = if (now == last) stableFor + step else Duration.ZERO
        last = now
        stableFor >= quiet
    }
    return last
}

/**
 * Taps what shows [text] (or an icon [text] describes): the nearest clickable node holding it (the top-most one
 * where several do), else the first clickable one beside it (a card's picture beside its title); with [near], the
 * one closest to where [near] is shown (in the same card, say).
 */
fun tap(activity: Activity, text: String, near: String? = null) {
    val nodes = screenNodes(activity)
    val node = checkNotNull(
        if (near == null) {
            nodes.lastOrNull { it.shows(text) }
        } else {
            nodes.lastOrNull { it.shows(near) }?.let { anchor -> generateSequence(anchor) { it.parent }.firstNotNullOfOrNull { it.find(text) } }
        },
    ) { "no '$text' on screen" + near?.let { " near '$it'" }.orEmpty() }
    val clickable = generateSequence(node) { it.parent }.firstOrNull { it.clickable() }
        ?: generateSequence(node) { it.parent }.firstNotNullOf { it.findClickable() }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun SemanticsNode.shows(text: String): Boolean =
    config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        text in config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

private fun SemanticsNode.clickable(): Boolean = config.getOrNull(SemanticsActions.OnClick) != null

/** The first clickable node of this subtree. */
private fun SemanticsNode.findClickable(): SemanticsNode? = if (clickable()) this else children.firstNotNullOfOrNull { it.findClickable() }

/** The first node of this subtree that shows [text]. */
private fun SemanticsNode.find(text: String): SemanticsNode? = if (shows(text)) this else children.firstNotNullOfOrNull { it.find(text) }

/**
 * Runs the app until all of [texts] are shown together (as texts, or icons they describe), for 30 s of its clock at
 * most; fails if they never are. For a screen that never settles (a playing video's clock moves on every second).
 */
fun awaitShown(activity: Activity, vararg texts: String) {
    val shown = AppHost.runUntil(Duration.ofSeconds(30), Duration.ofMillis(100)) {
        val nodes = screenNodes(activity)
        texts.all { text -> nodes.any { it.shows(text) } }
    }
    check(shown) { "${texts.toList()} never shown together; on screen: ${screenTexts(activity)}" }
}

/** Scrolls the top-most list on screen down, a step at a time, until [text] is shown; fails if it never is. */
fun scrollTo(activity: Activity, text: String) {
    val shown = AppHost.runUntil(Duration.ofSeconds(30), Duration.ofMillis(100)) {
        text in screenTexts(activity) || false.also {
            screenNodes(activity).lastOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                ?.config?.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
        }
    }
    check(shown) { "'$text' never scrolled into view" }
}

/** Leaves the first-launch guide from its last page, as a new user does. */
fun passTheGuide(activity: Activity) {
    settle(activity)
    swipeToLastPage(activity)
    settle(activity)
    tap(activity, "立即开启")
    settle(activity)
}

/** Types [text] into the [index]-th text field on screen. */
fun typeInto(activity: Activity, index: Int, text: String) {
    val fields = screenNodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Pages the top-most pager on screen on to its last page, as swipes would. */
fun swipeToLastPage(activity: Activity) {
    val pager = screenNodes(activity).last { it.config.getOrNull(SemanticsActions.PageRight) != null }
    val pages = pager.config[SemanticsProperties.CollectionInfo].columnCount
    pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(pages - 1)
}
