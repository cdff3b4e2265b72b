/*
 * A character counts as special when it is neither a letter, a digit nor whitespace; for example
 * '@' counts and 'a' does not.
 */
package com.yy.myuko.shared.domain.auth.util

internal fun isSpecialPasswordChar(c: Char): Boolean = !Character.isLetterOrDigit(c) && !c.isWhitespace()
