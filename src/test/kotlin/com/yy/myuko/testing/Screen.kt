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

/** Taps what shows [text]: the nearest clickable node holding it (the top-most one where several do). */
fun tap(activity: Activity, text: String) {
    val node = checkNotNull(screenNodes(activity).lastOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }) { "no '$text' on screen" }
    val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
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
