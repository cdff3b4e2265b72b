/*
 * Composes a home-header node tree through DynamicLayout inside a Robolectric activity and
 * inspects the Compose semantics tree directly. The registry maps component kinds to their
 * composables, the ComponentBuilder tree lays them out, and rememberBindsValue supplies the values
 * that components read by key. Clicks invoke OnClick semantics actions, and their results arrive
 * in two places: events carried through EventRouter, which a coroutine on the main dispatcher
 * collects, and the tab handler given to ChannelTabRow. The main looper is idled after composition
 * and after each click, so that pending work runs before the assertions.
 */
package com.yy.myuko.feature.dynamiclayout

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.feature.dynamiclayout.support.rememberBindsValue
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRow
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeader
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcuts
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeSearchIcon
import com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home header's node tree drawn by [DynamicLayout]: bound values reach the components, and
 * their events come back through the router under the node's id.
 */
@RunWith(RobolectricTestRunner::class)
class HomeHeaderLayoutTest {

    /**
     * Receives the indices that ChannelTabRow's handler is called with; tab clicks land here, not
     * in the router's stream.
     */
    private val tabs = mutableListOf<Int>()

    /**
     * Each call inside apply registers one component kind with the registry; the tree below is
     * built from these kinds.
     */
    private val registry = ComponentRegistry().apply {
        HomeHeader()
        SearchRow()
        HomeSearchIcon()
        HomeHeaderShortcuts()
        ChannelTabRow(handler = { tabs += it }, channels = listOf("推荐", "电视剧"))
    }

    private val tree = with(ComponentBuilder) {
        // SearchRow shows its tailer when the bound currentCategoryId is in showTailerIn, here 99;
        // the ids search and shortcuts are the source node ids that routed events carry.
        HomeHeader(
            children = listOf(
                SearchRow(id = "search", icon = HomeSearchIcon(), hint = "搜索片名", showTailerIn = listOf("99"), tailer = HomeHeaderShortcuts(id = "shortcuts")),
                ChannelTabRow(),
            ),
        )
    }

    /**
     * Flattens a node and all its descendants depth first, each parent before its children.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * A node's label is its text followed by its content description, so icon nodes can be matched
     * by their description and text nodes by their text.
     */
    private fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty() +
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString().orEmpty()

    @Test
    fun boundCategoryShowsTheShortcutsAndClicksComeBackAsEvents() {
        val router = EventRouter()
        val published = mutableListOf<Pair<String, ComponentEvent>>()
        // Main.immediate starts the collector at once, so it is subscribed before the first click
        // publishes anything.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { router.collectAll().collect { published += it.sourceNodeId to it.event } }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DynamicLayout(
                component = tree,
                componentRegistry = registry,
                bindsValue = rememberBindsValue {
                    infixSet("currentCategoryId", "99")
                    infixSet("subscriptionUnreadCount", 3)
                    infixSet("currentPage", 1)
                },
                eventRouter = router,
            )
        }
        // Runs pending main-looper work so that composition has finished before the semantics tree
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Walks from the content view to the Compose view, whose ViewRootForTest gives the
        // unmerged semantics root; in the unmerged tree, text stays on the nodes that hold it
        // instead of being folded into clickable parents.
        val root = (activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0).let { it as ViewRootForTest }
            .semanticsOwner.unmergedRootSemanticsNode
        val nodes = root.all()
        val texts = nodes.map { it.text() }.filter { it.isNotEmpty() }
        // The tailer shows because the bound category is listed; the badge shows the unread count.
        assertEquals(true, texts.containsAll(listOf("搜索片名", "观看历史", "订阅", "3", "推荐", "电视剧")))

        fun click(text: String) {
            val node = nodes.first { it.text() == text }
            // Text often sits on a child of the clickable element, so the search climbs through
            // parents to the nearest node with an OnClick action.
            val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        click("搜索片名")
        click("观看历史")
        click("电视剧")

        // Only the search and history clicks appear, in click order; the tab click went to the
        // handler instead of the router.
        assertEquals(
            listOf("search" to HomeUiEvent.SearchClicked, "shortcuts" to HomeUiEvent.HistoryClicked),
            published,
        )
        // 电视剧 is the second entry in the channel list, so the handler receives index 1.
        assertEquals(listOf(1), tabs)
        // Cancelling stops the collector so it does not outlive the test.
        scope.cancel()
    }
}
