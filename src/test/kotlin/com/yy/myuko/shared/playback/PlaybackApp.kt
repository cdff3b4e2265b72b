package com.yy.myuko.shared.playback

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.welfare.show
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The app as its boot builds it on the stand-in server (see [StandInApp]), for the episode screen's tests. */
class PlaybackApp : StandInApp() {
    /**
     * Runs the main looper until [probe] holds (5 s at most). Each round also sends the pending
     * snapshot notifications and measures and lays out the Compose roots on screen, as a frame would
     * (the host's looper alone does not lay them out again after a lazy list's items change).
     */
    fun await(what: String, probe: () -> Boolean) = runMainUntil(what, 5_000) {
        Snapshot.sendApplyNotifications()
        composeRoots().forEach { it.measureAndLayoutForTest() }
        probe()
    }

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@example.com"): String = signInAs(email)

    private val shown = mutableListOf<ActivityController<ComponentActivity>>()

    /**
     * Shows [content] in an activity of its own, with the image loader the app's root provides; the
     * activity is destroyed when the app closes.
     */
    fun show(content: @Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { shown += it }.get().also { it.show(content) }

    override fun close() {
        shown.forEach { it.pause().stop().destroy() }
        shown.clear()
        // Lets the UI dispatcher and frame callbacks the screens left run out before the host's
        // looper is reset for the next test.
        settleMainLooper()
        super.close()
        settleMainLooper()
    }

    private fun settleMainLooper() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(10) { looper.idleFor(Duration.ofMillis(20)) }
        looper.idle()
    }

    /** Runs the main looper until every one of [labels] is on screen. */
    fun awaitShown(vararg labels: String) = await("${labels.toList()} on screen; shown: ${screenLabels()}") {
        screenLabels().containsAll(labels.toList())
    }

    /**
     * Taps the node labelled [label] (its text or content description), or the clickable around it.
     * With [before], the one that comes last before the text [before] (a control of the list item
     * that shows it, when the item puts the control first).
     */
    fun click(label: String, before: String? = null) {
        awaitShown(label, *listOfNotNull(before).toTypedArray())
        val nodes = screenNodes()
        val matches = if (before == null) {
            nodes.filter { it.label() == label }
        } else {
            listOf(nodes.subList(0, nodes.indexOfFirst { it.label() == before }).last { it.label() == label })
        }
        val target = matches.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: matches.firstNotNullOf { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the topmost text field on screen (the last one in drawing order). */
    fun type(text: String) {
        val field = screenNodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** The text and content description of every node on screen. */
    fun screenLabels(): List<String> = screenNodes().map { it.label() }.filter { it.isNotEmpty() }

    private fun SemanticsNode.label(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
            ?: ""

    /** The Compose roots of every window (the activity's, its dialogs' and sheets'). */
    private fun composeRoots(): List<ViewRootForTest> {
        val windowManager = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val windows = ReflectionHelpers.getField<List<View>>(windowManager, "mViews")
        val roots = mutableListOf<ViewRootForTest>()
        fun visit(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        windows.toList().forEach(::visit)
        return roots
    }

    /** Every semantics node on screen, in tree order (unmerged). */
    private fun screenNodes(): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }
}
