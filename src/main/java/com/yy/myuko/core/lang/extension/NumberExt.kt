/*
 * Formats a number as fixed-decimal text in a chosen unit. The number is divided by the unit,
 * rounded with roundBy, written without scientific notation, then padded or cut to the rounding
 * mode's decimal count.
 */
package com.yy.myuko.core.lang.extension

import com.yy.myuko.core.lang.math.RoundingMode
import com.yy.myuko.core.lang.math.roundBy

/**
 * 转为万 的单位 保留小数点后没位
 */
fun Number.toTenThousandString(roundingMode: RoundingMode = RoundingMode.HalfUp(2)): String {
    return toUnitString(NumberUnit.TenThousand, roundingMode)
}

fun Number.toUnitString(unit: NumberUnit, roundingMode: RoundingMode): String {
    val d0 = toDouble()
    val scale = roundingMode.decimal
    // Zero returns early as padded zeros, so a scale of 2 gives "0.00".
    if (d0 == 0.0) {
        return "0.${"0".repeat(scale)}"
    }
    var d1 = d0 / unit.value
    // Example: 12345 with TenThousand and HalfUp(2) gives 1.2345, then roundBy gives 1.23, and
    // formatDecimal gives "1.23". Any extra digits left by the division inside roundBy are cut by
    // formatDecimal, not rounded again.
    d1 = roundBy(d1, roundingMode)
    return formatDecimal(d1, scale)
}

private fun formatDecimal(d: Double, scale: Int): String {
    val str = plainString(d)
    return if (str.contains('.')) {
        val split = str.split('.')
        val first = split[0]
        val decimalPart = split[1]
        when {
            scale == 0 -> first
            decimalPart.length < scale -> first + "." + decimalPart + "0".repeat(scale - decimalPart.length)
            decimalPart.length > scale -> first + "." + decimalPart.take(scale)
            else -> str
        }
    } else {
        if (scale > 0) "$str.${"0".repeat(scale)}" else str
    }
}

private fun plainString(d: Double): String {
    val str = "$d"
    val e = str.indexOfFirst { it == 'E' || it == 'e' }
    if (e < 0) return str
    val exp = str.substring(e + 1).toInt()
    var mantissa = str.substring(0, e)
    val negative = mantissa.startsWith('-')
    if (negative) mantissa = mantissa.substring(1)
    val dot = mantissa.indexOf('.')
    val digits = mantissa.replace(".", "")
    // The decimal point moves by the exponent. Example: "1.5E-4" has dot 1 and digits "15", so
    // pointPos is -3 and the result is "0.00015". Example: "1.2E10" gives pointPos 11, so the
    // digits are padded to "120000000000.0".
    val pointPos = (if (dot < 0) mantissa.length else dot) + exp
    val body = when {
        pointPos <= 0 -> "0." + "0".repeat(-pointPos) + digits
        pointPos >= digits.length -> digits + "0".repeat(pointPos - digits.length) + ".0"
        else -> digits.substring(0, pointPos) + "." + digits.substring(pointPos)
    }
    return if (negative) "-$body" else body
}
