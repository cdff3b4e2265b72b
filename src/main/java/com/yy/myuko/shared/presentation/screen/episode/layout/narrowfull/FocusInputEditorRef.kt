/*
 * Wraps onInputEditorFocused on a bound DanmakuInputPlaybackController receiver as a no-argument
 * Unit function, usable as a focus callback.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

internal class FocusInputEditorRef(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController::class.java, "onInputEditorFocused", "onInputEditorFocused()V", 0), kotlin.jvm.functions.Function0<Unit> {
        /**
         * Casts the receiver on every call; a receiver of another type throws ClassCastException
         * here.
         */
        public override fun invoke() {
            (this.receiver as com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController).onInputEditorFocused()
        }
    }
