/*
 * Holds the state of billing options: still loading, resolved with an option list, or unavailable.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.model.BillingOption

sealed interface BillingConfig {
    data object Loading : BillingConfig
    data class Resolved(val options: List<BillingOption>) : BillingConfig
    data object Unavailable : BillingConfig
}
