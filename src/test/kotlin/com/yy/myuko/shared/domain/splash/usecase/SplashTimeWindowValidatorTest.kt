/*
 * Checks that style 2 is displayable only while the given time lies inside its start–end window,
 * with both ends included, and not when the end cannot be parsed. Style 1 is displayable even with
 * empty times and a time of zero.
 */
package com.yy.myuko.shared.domain.splash.usecase

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashTimeWindowValidatorTest {

    private val validator = SplashTimeWindowValidator()
    private val start = "2026-01-01 00:00:00"
    /**
     * The end uses a 'T' separator and the start uses a space, so the passing assertions need the
     * validator to parse both forms.
     */
    private val end = "2026-01-31T23:59:59"
    private val startMillis = 1_767_225_600_000L
    private val endMillis = 1_769_903_999_000L

    @Test
    fun timeSpanStyleShowsOnlyInsideItsInclusiveWindow() {
        // The window's exact start and end both count as inside, but one millisecond past the end
        // does not.
        assertTrue(validator.isDisplayable(2, start, end, startMillis))
        assertTrue(validator.isDisplayable(2, start, end, endMillis))
        assertFalse(validator.isDisplayable(2, start, end, endMillis + 1))
        // An end that cannot be parsed makes the splash not displayable, even at the start
        // instant.
        assertFalse(validator.isDisplayable(2, start, "soon", startMillis))
    }

    @Test
    fun otherStylesIgnoreTheWindow() {
        assertTrue(validator.isDisplayable(1, "", "", 0))
    }
}
