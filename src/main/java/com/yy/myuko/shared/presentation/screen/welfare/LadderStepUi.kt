/*
 * Display data for one ladder step: reward text, domain status and milestone flag.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus

internal data class LadderStepUi(
    val label: String,
    val valueText: String,
    val status: LadderStepStatus,
    val milestone: Boolean,
)
