/*
 * Changes the selected channel tab, but only to a channel the current day actually shows. invoke
 * checks the current day's visibleChannelTabs, and selectChannelState copies in the new id only
 * when one matches.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class SelectChannelReducer {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.SelectChannel,
    ): ChangedState<CalendarState> {
        val channelExists = state.snapshot.currentDayState().visibleChannelTabs().any { it.id == action.channelId }
        return if (!channelExists) {
            // An unknown or hidden channel id is ignored, so selectedChannelId never points at a
            // tab that is not displayed.
            state.noChange()
        } else {
            state.mutate {
                selectChannelState(action, this)
            }
        }
    }

    private companion object {
        private fun selectChannelState(
            action: CalendarAction.SelectChannel,
            state: CalendarState,
        ): CalendarState =
            state.copy(
                selectedChannelId = action.channelId,
            )
    }
}
