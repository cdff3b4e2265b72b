// Stand-in for com.byazt.xq.RecyclerView (a vendor ad SDK's view, known only by its shortened member
// names), which no registry serves here. Written from the project's caller
// (app/di/bindings/UiHelpers.kt appends `view.a()`, the view's id, to a string).
package com.byazt.xq

import android.content.Context
import android.view.View

/** A vendor view. */
open class RecyclerView(context: Context) : View(context) {
    /** The view's id. */
    fun a(): Int = id
}
