package com.yy.myuko.core.lang.math

/**
 * How [roundBy] rounds, and to how many decimal places.
 */
sealed class RoundingMode {
    /** Number of decimal places kept. */
    abstract val decimal: Int

    /** Rounds halves up, e.g. 1.25 to one place gives 1.3. */
    data class HalfUp(override val decimal: Int) : RoundingMode()

    /** Rounds toward negative infinity, e.g. 1.29 to one place gives 1.2. */
    data class Floor(override val decimal: Int) : RoundingMode()
}
