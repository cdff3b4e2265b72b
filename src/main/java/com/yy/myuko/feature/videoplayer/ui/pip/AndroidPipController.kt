/*
 * Connects the Android picture-in-picture window to whichever player activePlayer holds at the
 * moment a control is tapped. Construction finds the ComponentActivity behind the context,
 * subscribes to its PiP mode changes and registers a receiver for the action broadcasts; release
 * undoes both and should be the last call. buildParams combines the current aspectRatio and
 * autoEnterEnabled with the action buttons. Each button is a PendingIntent that broadcasts its key
 * name back to actionReceiver, which runs onAction and then refreshes the params so the play/pause
 * button matches the player. inPipMode is set true by a successful enterPip and otherwise follows
 * the system-reported mode through the listener.
 */
package com.yy.myuko.feature.videoplayer.ui.pip

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Rect
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.openani.mediamp.PlaybackState
import org.openani.mediamp.MediampPlayer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Returns the Android implementation; the context must lead to a ComponentActivity for any PiP
 * call to take effect.
 */
fun createPipController(
    context: Context,
    activePlayer: StateFlow<MediampPlayer?>,
): PipController {
    return AndroidPipController(context, activePlayer)
}

/**
 * Picture-in-picture for the activity behind [context]: the window shows rewind, play/pause,
 * fast-forward and close actions, which act on the [activePlayer] of the moment; close asks the
 * screen through [getCloseRequests].
 */
class AndroidPipController(
    context: Context,
    private val activePlayer: StateFlow<MediampPlayer?>,
) : PipController {
    /**
     * Null when the context chain holds no ComponentActivity. In that case isPipSupported and
     * enterPip return false and the other calls do nothing.
     */
    private val activity: ComponentActivity? = context.findActivity()
    /**
     * Seeded from the window's current mode, so a controller created while already in PiP starts
     * as true.
     */
    private val inPipMode = MutableStateFlow(activity?.isInPictureInPictureMode == true)
    /**
     * With one slot of extra buffer, tryEmit in onAction never suspends. While one request waits
     * in the buffer, a second one is dropped, and with no collector a request is lost because
     * nothing is replayed.
     */
    private val closeRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Holds the last valid ratio passed in. Invalid ones keep the previous value, and updateParams
     * reuses it.
     */
    private var aspectRatio: PipAspectRatio = PipAspectRatio.Default
    private var autoEnterEnabled = false
    /**
     * Kept in a field so that release removes the same instance that init added.
     */
    private val modeListener = Consumer<PictureInPictureModeChangedInfo> { info ->
        onPictureInPictureModeChanged(this, info)
    }
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Maps the extra back to the enum by name; a missing or unknown name ends the call
            // with no action.
            val key = intent.getStringExtra(EXTRA_ACTION_KEY)
                ?.let { name -> PipActionIconKey.entries.firstOrNull { it.name == name } }
                ?: return
            onAction(key)
        }
    }

    init {
        activity?.addOnPictureInPictureModeChangedListener(modeListener)
        activity?.let {
            // Registered as not exported, so broadcasts from other apps are not delivered; the
            // PendingIntents built in buildActions come from this app.
            ContextCompat.registerReceiver(
                it,
                actionReceiver,
                IntentFilter(ACTION_PIP_CONTROL),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    override fun isPipSupported(): Boolean {
        val activity = activity ?: return false
        return activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    override fun isInPipMode(): StateFlow<Boolean> = inPipMode

    override fun getCloseRequests(): SharedFlow<Unit> = closeRequests

    /**
     * Returns false when there is no activity or no PiP feature. An exception from the platform
     * call is also turned into false.
     */
    override fun enterPip(bounds: Rect, aspectRatio: PipAspectRatio): Boolean {
        val activity = activity ?: return false
        if (!isPipSupported()) return false
        if (aspectRatio.isValid) this.aspectRatio = aspectRatio
        val entered = runCatching {
            activity.enterPictureInPictureMode(buildParams(bounds))
        }.getOrDefault(false)
        // Set at once instead of waiting for the listener, which later overwrites it with the
        // system's report.
        if (entered) inPipMode.value = true
        return entered
    }

    override fun exitPip() {
        val activity = activity ?: return
        if (!activity.isInPictureInPictureMode) return
        // Bringing the task back to the front is how an app leaves its own PiP window.
        activity.startActivity(
            Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
        )
    }

    /**
     * Pushes new params right away, so the flag and ratio reach the system without waiting for
     * enterPip; the flag only applies from API 31, as buildParams shows.
     */
    override fun setAutoEnterEnabled(enabled: Boolean, aspectRatio: PipAspectRatio) {
        autoEnterEnabled = enabled
        if (aspectRatio.isValid) this.aspectRatio = aspectRatio
        updateParams()
    }

    override fun release() {
        activity?.removeOnPictureInPictureModeChangedListener(modeListener)
        // unregisterReceiver throws when the receiver is not registered, so the error from a
        // second release is swallowed instead of propagating.
        activity?.let { runCatching { it.unregisterReceiver(actionReceiver) } }
    }

    private fun onAction(key: PipActionIconKey) {
        val player = activePlayer.value
        when (key) {
            // Steps are ten seconds. With no active player the call is skipped, but the params are
            // still refreshed below.
            PipActionIconKey.Rewind -> player?.skip(-SEEK_STEP_MILLIS)
            PipActionIconKey.FastForward -> player?.skip(SEEK_STEP_MILLIS)
            PipActionIconKey.Play -> player?.resume()
            PipActionIconKey.Pause -> player?.pause()
            PipActionIconKey.Close -> closeRequests.tryEmit(Unit)
        }
        // The play/pause action follows the state the tap left the player in.
        updateParams()
    }

    /**
     * Failures from setPictureInPictureParams are ignored, so a refresh never throws into onAction
     * or setAutoEnterEnabled.
     */
    private fun updateParams() {
        val activity = activity ?: return
        if (!isPipSupported()) return
        runCatching { activity.setPictureInPictureParams(buildParams(null)) }
    }

    /**
     * bounds is null when only refreshing params, and then no source rect hint is set.
     */
    private fun buildParams(bounds: Rect?): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio.toAndroidRational())
            .setActions(buildActions())
        bounds?.let {
            // Edges are truncated toward zero, so left 10.7 becomes 10 and right 200.9 becomes
            // 200.
            builder.setSourceRectHint(
                android.graphics.Rect(
                    it.left.toInt(),
                    it.top.toInt(),
                    it.right.toInt(),
                    it.bottom.toInt(),
                ),
            )
        }
        // setAutoEnterEnabled exists from API 31; earlier versions get params without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(autoEnterEnabled)
        }
        return builder.build()
    }

    private fun buildActions(): List<RemoteAction> {
        val activity = activity ?: return emptyList()
        // No player, or no PLAYING state, counts as not playing, so Play is offered.
        val playing = activePlayer.value?.playbackState?.value == PlaybackState.PLAYING
        val keys = listOf(
            PipActionIconKey.Rewind,
            if (playing) PipActionIconKey.Pause else PipActionIconKey.Play,
            PipActionIconKey.FastForward,
            PipActionIconKey.Close,
        )
        // Keys with no resolved icon are left out, so the window may show fewer than four actions.
        return keys.mapNotNull { key ->
            val icon = PipIconResolverRegistry.resolve(key) ?: return@mapNotNull null
            val intent = Intent(ACTION_PIP_CONTROL)
                .setPackage(activity.packageName)
                .putExtra(EXTRA_ACTION_KEY, key.name)
            // The intents differ only in their extra, which PendingIntent matching ignores. Using
            // key.ordinal as the request code keeps one PendingIntent per key, and
            // FLAG_UPDATE_CURRENT rewrites its extra.
            val pendingIntent = PendingIntent.getBroadcast(
                activity,
                key.ordinal,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // key.name serves as both the title and the content description.
            RemoteAction(Icon.createWithResource(activity, icon), key.name, key.name, pendingIntent)
        }
    }

    companion object {
        private const val ACTION_PIP_CONTROL = "com.yy.myuko.action.PIP_CONTROL"
        private const val EXTRA_ACTION_KEY = "pip_action_key"
        private const val SEEK_STEP_MILLIS = 10_000L

        @JvmStatic
        fun onPictureInPictureModeChanged(
            controller: AndroidPipController,
            info: PictureInPictureModeChangedInfo,
        ) {
            // The only place where inPipMode goes back to false, when the system reports that the
            // window left PiP.
            controller.inPipMode.value = info.isInPictureInPictureMode
        }
    }
}

/**
 * Unwraps ContextWrapper layers until a ComponentActivity appears, and returns null if the chain
 * ends on any other context.
 */
private tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

// Android PiP 的宽高比限制在 [1/2.39, 2.39] 区间内。
private const val ANDROID_PIP_MIN_RATIO = 1f / 2.39f
private const val ANDROID_PIP_MAX_RATIO = 2.39f

/**
 * Clamps value to the Android range, scales it by 1000, rounds, then clamps the integer again. For
 * 16:9, 1.7778 gives 1778. For 1:3, 0.333 is raised to about 0.4184, which rounds to 418; the
 * final clamp lifts that to 419, because 418/1000 would fall below the minimum.
 */
fun PipAspectRatio.toAndroidPipRatioNumerator(): Int {
    // Android 的 Rational 只接受 Int；分子取 value×1000 后整数化，分母固定 1000。
    return (value.coerceIn(ANDROID_PIP_MIN_RATIO, ANDROID_PIP_MAX_RATIO) * 1000)
        .roundToInt()
        .coerceIn(
            ceil(ANDROID_PIP_MIN_RATIO * 1000).toInt(),
            floor(ANDROID_PIP_MAX_RATIO * 1000).toInt(),
        )
}

/**
 * Uses a fixed denominator of 1000, so the 16:9 default becomes 1778/1000.
 */
internal fun PipAspectRatio.toAndroidRational(): Rational {
    return Rational(
        toAndroidPipRatioNumerator(),
        1000,
    )
}
