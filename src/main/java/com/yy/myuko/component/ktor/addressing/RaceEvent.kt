package com.yy.myuko.component.ktor.addressing

import com.yy.myuko.feature.addressing.model.Endpoint

/** 竞速过程中的内部事件。 */
internal sealed interface RaceEvent<out R> {
    /** 一条请求结束，记录其 [endpoint] 与 [SendOutcome]。 */
    data class Finished<R>(
        val endpoint: Endpoint,
        val outcome: SendOutcome<R>,
    ) : RaceEvent<R>

    /** stagger 计时到点，带有所属的 [generation]。 */
    data class StaggerExpired(val generation: Int) : RaceEvent<Nothing>
}
