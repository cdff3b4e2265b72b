/*
 * Walks a UTF-16 string one char at a time, counting a high surrogate followed by a low surrogate
 * as one code point and skipping any surrogate without its partner. Both functions classify chars
 * the same way, so a result of takeValidCodePoints with limit N always counts as at most N in
 * validCodePointCount.
 */
package com.yy.myuko.shared.domain.danmaku.model

private val HIGH_SURROGATE_RANGE = '\uD800'..'\uDBFF'

private val LOW_SURROGATE_RANGE = '\uDC00'..'\uDFFF'

// Keeps at most maxCodePoints code points, dropping unpaired surrogates.
internal fun takeValidCodePoints(input: String, maxCodePoints: Int): String {
    // A zero or negative limit yields an empty string.
    if (input.isEmpty() || maxCodePoints <= 0) return ""

    // Capacity counts chars while the limit counts code points, so it is only a sizing hint; the
    // builder grows if pairs exceed it.
    val output = StringBuilder(input.length.coerceAtMost(maxCodePoints))
    var index = 0
    var count = 0
    // Example: "a", a surrogate pair, then "b" with a limit of 2 keeps "a" and the pair, and the
    // loop stops before "b".
    while (index < input.length && count < maxCodePoints) {
        val char = input[index]
        when {
            char in HIGH_SURROGATE_RANGE &&
                index + 1 < input.length &&
                input[index + 1] in LOW_SURROGATE_RANGE -> {
                output.append(char)
                output.append(input[index + 1])
                index += 2
                count += 1
            }
            // A lone low surrogate, or a high surrogate at the end or before a non-low char, is
            // dropped and not counted.
            char in HIGH_SURROGATE_RANGE || char in LOW_SURROGATE_RANGE -> {
                index += 1
            }
            else -> {
                output.append(char)
                index += 1
                count += 1
            }
        }
    }
    return output.toString()
}

// Counts code points, ignoring unpaired surrogates.
internal fun validCodePointCount(input: String): Int {
    var index = 0
    var count = 0
    while (index < input.length) {
        val char = input[index]
        when {
            char in HIGH_SURROGATE_RANGE &&
                index + 1 < input.length &&
                input[index + 1] in LOW_SURROGATE_RANGE -> {
                index += 2
                count += 1
            }
            char in HIGH_SURROGATE_RANGE || char in LOW_SURROGATE_RANGE -> {
                index += 1
            }
            else -> {
                index += 1
                count += 1
            }
        }
    }
    return count
}
