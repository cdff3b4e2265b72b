package app.transform

import androidx.navigation.NavGraphNavigator
import androidx.room.AmbiguousColumnResolver

import io.ktor.websocket.BoundedChannel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.TreeJsonEncoderKt

/**
 * Lambda wrapper that stores one captured reference and dispatches to an
 * implementation method selected by [selector] for its lambda-equivalent type.
 */
class TransformFunction(val holder: Ref.ObjectRef<*>, val selector: Int) : Function1<Any?, Any?> {

    /**
     * The holder is passed unchanged and only the argument is cast. Values other than 0 to 2 reach
     * the last branch, which takes the argument uncast, null included.
     */
    override fun invoke(arg: Any?): Any? = when (selector) {
        0 -> TreeJsonEncoderKt.a(holder, arg as JsonElement)
        1 -> NavGraphNavigator.c(holder, arg as String)
        2 -> AmbiguousColumnResolver.c(holder, arg as List<*>)
        else -> BoundedChannel.Companion.a(holder, arg)
    }
}
