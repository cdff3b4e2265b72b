package com.yy.myuko.shared.presentation.screen.episode.review

import kotlin.math.absoluteValue
import kotlin.math.round

// Formats the value with exactly one decimal digit.
private fun Double.toOneDecimalString(): String {
	// round() sends ties to even, so 2.5 becomes 2.
	val scaled = round(this * 10.0).toLong()
	val integer = scaled / 10L
	// Remainder keeps the sign, so -25 % 10 is -5.
	val fraction = (scaled % 10L).absoluteValue
	return "$integer.$fraction"
}
