/*
 * Binds a CalendarViewModel to a one-argument function. The function casts its argument and passes
 * it, together with the bound view model, to one of seven static CalendarViewModel functions.
 * Kinds 0 to 5 map in order to configureStateMachine, onState, buildSpec, inStateSpec, onIdentity
 * and conditionSpec, and any other value maps to onIdentityChanged. The caller must pass an
 * argument of the type the chosen target expects, because a mismatch throws ClassCastException at
 * the cast.
 */
package calendar;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel;

import kotlin.jvm.functions.Function1;

public final class CalendarFlowRouter implements Function1 {
    // Selects which view model function the argument is routed to
    public final int kind;
    public final CalendarViewModel viewModel;

    @Override
    public final Object invoke(Object p1) {
        // Kind 4 and the default branch both take an IdentityBuilder. A wrong kind between them
        // passes the cast and silently reaches the other function.
        switch (this.kind) {
            case 0:
                return CalendarViewModel.configureStateMachine(this.viewModel, (FlowReduxStateMachineFactory) p1);
            case 1:
                return CalendarViewModel.onState(this.viewModel, (CalendarState) p1);
            case 2:
                return CalendarViewModel.buildSpec(this.viewModel, (FlowReduxBuilder) p1);
            case 3:
                return CalendarViewModel.inStateSpec(this.viewModel, (InStateBuilder) p1);
            case 4:
                return CalendarViewModel.onIdentity(this.viewModel, (IdentityBuilder) p1);
            case 5:
                return CalendarViewModel.conditionSpec(this.viewModel, (ConditionBuilder) p1);
            default:
                return CalendarViewModel.onIdentityChanged(this.viewModel, (IdentityBuilder) p1);
        }
    }

    /**
     * There is no range check on kind, so any value above 5 or below 0 routes to
     * onIdentityChanged.
     */
    public CalendarFlowRouter(CalendarViewModel calendarViewModel, int kind) {
        this.kind = kind;
        this.viewModel = calendarViewModel;
    }
}
