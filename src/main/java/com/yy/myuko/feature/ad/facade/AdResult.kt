package com.yy.myuko.feature.ad.facade

/** Outcome of a facade call that does not throw. */
sealed class AdResult<out T> {
    data class Success<out T>(val value: T) : AdResult<T>()

    data class Failure(val error: AdError) : AdResult<Nothing>()
}

/** Thrown, or carried in a failed [Result], for an [AdError]. */
class AdException(val error: AdError) : Exception(error.description)
