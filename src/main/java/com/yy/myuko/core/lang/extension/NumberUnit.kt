/*
 * Inline wrapper for the divisor that toUnitString applies, so TenThousand turns 25000 into 2.5.
 */
package com.yy.myuko.core.lang.extension

@JvmInline
value class NumberUnit(val value: Int) {
    companion object {
        val Ten = NumberUnit(10)
        val Hundred = NumberUnit(100)
        val Thousand = NumberUnit(1_000)
        val TenThousand = NumberUnit(10_000)

    }
}
