/*
 * Adapts two different two-argument calls to one Function2 type. The constructor used fixes the
 * mode and stores a captured reference and flag, and invoke later passes these along with its own
 * two arguments.
 */
package app.retry

import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryDelayContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.a

/** Two-argument callback whose target is chosen by [mode], which each constructor fixes. */
class DispatchingFunction2 : Function2<Any?, Any?, Any?> {

    val mode: Int

    val target: Any?

    val flag: Boolean

    constructor(target: Ref.ObjectRef<*>, flag: Boolean) {
        mode = 0
        this.target = target
        this.flag = flag
    }

    constructor(flag: Boolean, target: Function2<*, *, *>) {
        mode = 1
        this.flag = flag
        this.target = target
    }

    /**
     * Any mode other than 0 takes the retry-delay branch. Every argument is cast, so a mismatched
     * type throws ClassCastException when the callback is called.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (mode) {
            0 -> a(target as Ref.ObjectRef<*>, flag, o as CoroutineContext, o1 as CoroutineContext.Element)
            else -> HttpRequestRetryConfig.f(flag, target as Function2<*, *, *>, o as HttpRetryDelayContext, o1 as Int)
        }
    }
}
