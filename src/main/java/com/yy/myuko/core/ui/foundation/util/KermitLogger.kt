package com.yy.myuko.core.ui.foundation.util

import co.touchlab.kermit.Logger
import com.freeletics.flowredux2.FlowReduxStateMachineFactory

/**
 * Names the state machine built by this factory in the logs: [logger] tagged with [tag] records
 * that the machine was set up.
 */
fun FlowReduxStateMachineFactory<*, *>.installKermitLogger(logger: Logger, tag: String) {
    logger.withTag(tag).d { "state machine factory ready" }
}
