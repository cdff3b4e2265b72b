/*
 * Closed set of bubble skin failures, each exposing a message; being sealed, a when over it must
 * cover every case.
 */
package com.yy.myuko.shared.domain.bubbleskin.error

import com.yy.myuko.business.base.error.GenericError

sealed interface BubbleSkinError {
    val message: String

    data object CatalogUnavailable : BubbleSkinError {
        override val message: String = "bubble skin catalog unavailable"
    }

    /**
     * The cause is kept only for equality and toString, while the message stays fixed.
     */
    data class PersistenceFailed(private val cause: Throwable) : BubbleSkinError {
        override val message: String = "bubble skin catalog persistence failed"
    }

    data class Generic(private val error: GenericError) : BubbleSkinError {
        override val message: String = error.message
    }
}
