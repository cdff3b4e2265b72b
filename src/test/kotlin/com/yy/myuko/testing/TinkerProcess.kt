package com.yy.myuko.testing

import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.util.UpgradePatchRetry

/**
 * Forgets the Tinker that an earlier start in this JVM installed. Android gives each start a new
 * process; under Robolectric the starts share one, and Tinker keeps its instance in static fields,
 * so a second start's install would fail ("Tinker instance is already set").
 */
fun forgetTinker() {
    fun reset(type: Class<*>, field: String, value: Any?) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
    reset(Tinker::class.java, "sInstance", null)
    reset(Tinker::class.java, "sInstalled", false)
    reset(UpgradePatchRetry::class.java, "sInstance", null)
}
