// Stand-in for com.byazt.aff.DensityUtils (a vendor ad SDK's helper), which no registry serves here.
// Written from the project's caller (app/util/view/CompatUtils.kt: DensityUtils.dpToPx(context, dp)).
package com.byazt.aff

import android.content.Context

/** Screen density conversions. */
object DensityUtils {
    /** [dp] in pixels on [context]'s display, rounded to the nearest pixel. */
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
