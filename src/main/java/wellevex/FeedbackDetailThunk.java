/*
 * A zero-argument function object that holds a feedback detail view model. When invoked, it passes
 * the view model to viewModelAction if kind is 0, or to viewModelSecondaryAction for any other
 * value, and returns that call's result.
 */
package wellevex;

import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailViewModel;

import kotlin.jvm.functions.Function0;

public final class FeedbackDetailThunk implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final FeedbackDetailViewModel viewModel;

    /**
     * The view model comes first and the kind second, which is the reverse of the field
     * declaration order.
     */
    public FeedbackDetailThunk(FeedbackDetailViewModel feedbackDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = feedbackDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FeedbackDetailScreenKt.viewModelAction(viewModel);
            default:
                return FeedbackDetailScreenKt.viewModelSecondaryAction(viewModel);
        }
    }
}
