/*
 * Wraps onInputClosed on a bound DanmakuInputPlaybackController receiver as a no-argument Unit
 * function, so it can be passed wherever a callback is expected.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

internal class CloseInputRef(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController::class.java, "onInputClosed", "onInputClosed()V", 0), kotlin.jvm.functions.Function0<Unit> {
                        /**
                         * The receiver is cast on every call, so a receiver of another type throws
                         * ClassCastException here rather than at construction.
                         */
                        public override fun invoke() {
                            (this.receiver as com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController).onInputClosed()
                        }
                    }
