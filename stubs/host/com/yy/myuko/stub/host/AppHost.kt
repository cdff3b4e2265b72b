/*
 * Plays the Android host's part for the app under Robolectric (not the project's code): it starts the stand-in API
 * server and the stand-in TV on the LAN, gives the device its Wi-Fi network and its media decoders ([HostDecoders],
 * [HostAudioTrack]), starts the content providers the manifest declares, launches the activity
 * the manifest names as the launcher, lets the UI settle, reads the texts on screen from the Compose semantics tree
 * and draws the window into a PNG.
 */
package com.yy.myuko.stub.host

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.stub.server.HotplugServerState
import com.yy.myuko.stub.server.StandInServer
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowProcess
import org.robolectric.android.controller.ActivityController

object AppHost {

    /** The Koin property (here a system property) that holds the API base URL. */
    const val URL_PROPERTY = "ktor.client.request.url"

    /** The system property that points cast discovery at a TV (`host:port`) instead of the SSDP multicast group. */
    const val CAST_TARGET_PROPERTY = "myuko.cast.ssdp.target"

    /**
     * Starts the stand-in server on a loopback port, points the app at it, puts the stand-in TV on
     * the LAN ([startTv]) and gives the app's process an id (Robolectric's is 0, which no process
     * has, so the app would not know itself as its main process). Call it before the Application is
     * created (in @BeforeClass): the boot reads the URL once.
     */
    fun startServer(): StandInServer {
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        val server = StandInServer().start()
        System.setProperty(URL_PROPERTY, server.baseUrl + "/")
        System.setProperty("hotplug.appId", HotplugServerState.APP_ID)
        System.setProperty("hotplug.appSecret", HotplugServerState.APP_SECRET)
        startTv()
        return server
    }

    fun stopServer(server: StandInServer) {
        server.stop()
        System.clearProperty(URL_PROPERTY)
        System.clearProperty("hotplug.appId")
        System.clearProperty("hotplug.appSecret")
        stopTv()
    }

    /** The stand-in TV (客厅电视) on the LAN, from [startTv] to [stopTv]. */
    var tv: StandInRenderer? = null
        private set

    /**
     * Puts the stand-in TV on the LAN (loopback) and points cast discovery at it, as a phone on the
     * TV's Wi-Fi finds it. The tests' app starts it with its server; once is enough.
     */
    fun startTv(): StandInRenderer = tv ?: StandInRenderer().start().also {
        tv = it
        System.setProperty(CAST_TARGET_PROPERTY, it.ssdpTarget)
    }

    /** Takes the TV off the LAN. */
    fun stopTv() {
        tv?.stop()
        tv = null
        System.clearProperty(CAST_TARGET_PROPERTY)
    }

    private var deviceStartedFor: Application? = null

    /**
     * What a phone gives the app before it starts: its Wi-Fi network ([connectWifi]), its media decoders
     * ([HostDecoders]) and the manifest's content providers ([startProviders]). Once per Application.
     */
    fun startDevice() {
        val context = RuntimeEnvironment.getApplication()
        if (deviceStartedFor === context) return
        deviceStartedFor = context
        connectWifi()
        HostDecoders.install()
        startProviders()
    }

    /** Makes the device's active network a validated Wi-Fi network with internet access, as on a phone at home. */
    private fun connectWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED,
        )
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Starts the content providers that the manifest declares, each with its manifest entry (authority,
     * meta-data) and registered for its authority, as Android does in the app's process before its
     * activities run (Robolectric starts none).
     */
    private fun startProviders() {
        val context = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        context.packageManager.getPackageInfo(context.packageName, flags).providers.orEmpty().forEach { info ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }

    /**
     * Delivers the display's frames as Android does: one on each vsync, once the clock reaches it (every 15 ms).
     * Robolectric's default hands a frame over at once and moves the clock on, so an animation that asks for
     * frames for as long as it is shown (the danmaku layer, an endless transition) would keep the main looper
     * from ever going idle.
     */
    fun frameOnVsync() {
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Launches the activity that the manifest declares for MAIN/LAUNCHER, through create, start and resume
     * (the device started first, frames on vsync).
     */
    fun launch(): ActivityController<Activity> {
        startDevice()
        frameOnVsync()
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = checkNotNull(context.packageManager.queryIntentActivities(intent, 0).firstOrNull()) {
            "the manifest declares no launcher activity"
        }.activityInfo
        intent.setClassName(launcher.packageName, launcher.name)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.name) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /**
     * Ends the activity as Android does: pause, stop, destroy, and then the main looper runs on for
     * the work the teardown posts (the cancelled coroutines of its compositions resume on Compose's
     * main dispatcher). That dispatcher is one for the whole process and posts its run only once
     * until the run happens: a posted run left on the looper would be lost when the next test resets
     * the looper, and every later composition would wait on it for ever. So would the choreographer on a
     * frame left on the looper, so frames are handed over at once again from here on.
     */
    fun finish(controller: ActivityController<out Activity>) {
        controller.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
        val looper = shadowOf(Looper.getMainLooper())
        // A task may post another: a few rounds, until nothing is left to run.
        repeat(10) {
            if (looper.nextScheduledTaskTime == Duration.ZERO) return
            looper.runToEndOfTasks()
        }
    }

    /**
     * Runs the main looper in steps of [step] of virtual time (a frame at a time), with a short real pause between steps
     * so background work (network, disk) can progress, until [done] holds or [timeout] of virtual
     * time has passed. Returns whether [done] held.
     */
    fun runUntil(
        timeout: Duration = Duration.ofSeconds(30),
        step: Duration = Duration.ofMillis(100),
        done: () -> Boolean,
    ): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        var elapsed = Duration.ZERO
        val frame = ShadowChoreographer.getFrameDelay()
        while (elapsed < timeout) {
            // The clock moves a frame at a time, so each vsync in the step brings its frame (an animated scroll,
            // say, runs on); one jump over the step would bring only the last.
            var left = step
            while (!left.isZero && !left.isNegative) {
                val move = minOf(frame, left)
                looper.idleFor(move)
                drawWindows()
                left -= move
            }
            elapsed += step
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Lets the screen settle: runs until the texts on screen have stayed the same for [quiet] of
     * virtual time (at most [timeout]), and returns them.
     */
    fun settle(
        activity: Activity,
        quiet: Duration = Duration.ofSeconds(3),
        timeout: Duration = Duration.ofSeconds(60),
    ): List<String> {
        var last = texts(activity)
        var stableFor = Duration.ZERO
        val step = Duration.ofMillis(100)
        runUntil(timeout, step) {
            val now = texts(activity)
            stableFor = if (now == last) stableFor + step else Duration.ZERO
            last = now
            stableFor >= quiet
        }
        return last
    }

    /**
     * Does for each window shown what its draw does on a frame: Compose measures and lays out what changed when its
     * view draws, and no window draws here (Robolectric's have no surface). Then the work that posts runs, as it
     * does before the next frame.
     */
    private fun drawWindows() {
        WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }.forEach { window ->
            composeRoots(window).forEach { it.measureAndLayoutForTest() }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Compose roots in the activity's window. */
    fun composeRoots(activity: Activity): List<ViewRootForTest> = composeRoots(activity.window.decorView)

    private fun composeRoots(window: View): List<ViewRootForTest> {
        val roots = mutableListOf<ViewRootForTest>()
        fun visit(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(window)
        return roots
    }

    /** Every semantics node on screen, in tree order (unmerged). */
    fun nodes(activity: Activity): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun visit(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::visit)
        }
        composeRoots(activity).forEach { visit(it.semanticsOwner.unmergedRootSemanticsNode) }
        return nodes
    }

    /** The texts on screen: every text and editable text of the semantics tree, in tree order. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }.filter { it.isNotBlank() }

    /** Draws the activity's window into [file] as a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
