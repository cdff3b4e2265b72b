/*
 * A no-argument function object that hands its two shared references to DragSelectEpisodesHandler,
 * so it fits any () -> Any? callback.
 */
package com.yy.myuko.shared.presentation.screen.download

import kotlin.jvm.internal.Ref

// Mode 0 cancels the drag selection, any other mode ends it.
class ZeroArgDispatcher(
    val firstRef: Ref.ObjectRef<*>,
    val secondRef: Ref.ObjectRef<*>,
    val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Mode is fixed at construction, so each instance always takes one branch and returns that
        // handler call's result.
        return when (mode) {
            0 -> DragSelectEpisodesHandler.cancelDrag(
                firstRef,
                secondRef
            )
            else -> DragSelectEpisodesHandler.endDrag(
                firstRef,
                secondRef
            )
        }
    }
}
