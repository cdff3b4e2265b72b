/*
 * Moves the calendar to another day index and closes the date picker. selectDayState reads that
 * day's state and, if it is loaded, lets resolveSelectedChannelId choose the channel from it.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class SelectDayReducer {
    /**
     * This always mutates, even when action.index equals currentIndex.
     */
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        action: CalendarAction.SelectDay,
    ): ChangedState<CalendarState> =
        state.mutate {
            selectDayState(action, this)
        }

    private companion object {
        private fun selectDayState(
            action: CalendarAction.SelectDay,
            state: CalendarState,
        ): CalendarState {
            val dayState = dayStateAt(state, action.index)
            // A day that is not yet loaded keeps the current selectedChannelId. Only a loaded
            // day's state is passed to resolveSelectedChannelId, together with that id.
            return state.copy(
                currentIndex = action.index,
                isDatePickerVisible = false,
                selectedChannelId =
                    if (dayState.loaded) {
                        resolveSelectedChannelId(dayState, state.selectedChannelId)
                    } else {
                        state.selectedChannelId
                    },
            )
        }
    }
}
