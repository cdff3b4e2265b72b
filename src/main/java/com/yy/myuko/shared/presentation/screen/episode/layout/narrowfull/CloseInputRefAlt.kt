/*
 * Wraps onInputClosed on a bound DanmakuInputPlaybackController receiver as a no-argument Unit
 * function, behaving the same as CloseInputRef under a separate class name.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

internal class CloseInputRefAlt(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController::class.java, "onInputClosed", "onInputClosed()V", 0), kotlin.jvm.functions.Function0<Unit> {
                            /**
                             * Casts the stored receiver on each invoke, so a receiver of the wrong
                             * type fails only when the callback runs.
                             */
                            public override fun invoke() {
                                (this.receiver as com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController).onInputClosed()
                            }
                        }
