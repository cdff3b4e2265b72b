/*
 * Exposes resume on a bound MediampPlayer receiver as a no-argument Unit function for callbacks.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

internal class ResumePlayerRef(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, org.openani.mediamp.MediampPlayer::class.java, "resume", "resume()V", 0), kotlin.jvm.functions.Function0<Unit> {
        /**
         * The receiver is cast to MediampPlayer on each invoke.
         */
        public override fun invoke() {
            (this.receiver as org.openani.mediamp.MediampPlayer).resume()
        }
    }
