/*
 * The host launcher behind `bash start` (not the project's code, and not a test `mvn test` runs: its name is outside
 * surefire's default includes; the start script runs it with -Dtest=StartLauncher). It starts the stand-in server
 * and TV, starts the app under Robolectric from its manifest (the real Application and the launcher activity), waits
 * until the first screen settles, reports the texts on screen, saves target/screens/start.png, and then keeps the app
 * running for `myuko.run.seconds` seconds of real time (0: until interrupted), reporting each change of the texts.
 * Everything it reports is also appended to target/screens/start.log, which the start script follows.
 */
package com.yy.myuko.stub.host

import com.yy.myuko.app.MyukoApplication
import com.yy.myuko.stub.server.StandInServer
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyukoApplication::class, qualifiers = StartLauncher.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {

    private val screens = File(System.getProperty("myuko.screens", "target/screens")).also { it.mkdirs() }
    private val log = File(screens, "start.log")

    private fun report(text: String) {
        print(text)
        log.appendText(text)
    }

    @Test
    fun start() {
        val activity = AppHost.launch().get()
        var texts = AppHost.settle(activity)
        val shot = File(screens, "start.png")
        AppHost.screenshot(activity, shot)
        val summary = buildString {
            appendLine("stand-in server: ${server.baseUrl}")
            AppHost.tv?.let { appendLine("stand-in TV: ${it.friendlyName} (SSDP ${it.ssdpTarget})") }
            appendLine("application: ${activity.application.javaClass.name}")
            appendLine("requests answered: ${server.state.requests.size}")
            server.state.requests.distinct().forEach { appendLine("  $it") }
            appendLine("texts on screen (${activity.javaClass.simpleName}):")
            texts.forEach { appendLine("  $it") }
            appendLine("screenshot: ${shot.absoluteFile}")
        }
        File(screens, "start.txt").writeText(summary)
        report(summary)

        val seconds = System.getProperty("myuko.run.seconds", "").toLongOrNull() ?: return
        report(if (seconds > 0) "running for $seconds s...\n" else "running until interrupted...\n")
        val end = if (seconds > 0) System.nanoTime() + Duration.ofSeconds(seconds).toNanos() else Long.MAX_VALUE
        while (System.nanoTime() < end) {
            AppHost.runUntil(Duration.ofSeconds(1)) { false }
            val now = AppHost.texts(activity)
            if (now != texts) {
                texts = now
                report("texts on screen now:\n" + now.joinToString("") { "  $it\n" })
            }
        }
        report("stopped after $seconds s\n")
    }

    companion object {
        /** A phone-sized screen. */
        const val SCREEN = "w360dp-h800dp-xhdpi"

        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = AppHost.startServer()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            AppHost.stopServer(server)
        }
    }
}
