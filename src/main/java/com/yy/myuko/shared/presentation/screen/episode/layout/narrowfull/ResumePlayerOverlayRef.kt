/*
 * Wraps resume on a bound MediampPlayer as a no-argument Unit function, behaving the same as
 * ResumePlayerRef.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

internal class ResumePlayerOverlayRef(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, org.openani.mediamp.MediampPlayer::class.java, "resume", "resume()V", 0), kotlin.jvm.functions.Function0<Unit> {
                        /**
                         * Casts the receiver on each call, failing here if it is not a
                         * MediampPlayer.
                         */
                        public override fun invoke() {
                            (this.receiver as org.openani.mediamp.MediampPlayer).resume()
                        }
                    }
