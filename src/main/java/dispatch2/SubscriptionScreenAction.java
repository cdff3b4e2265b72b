/*
 * Binds a SubscriptionViewModel into a no-argument screen callback. The selector picks which of
 * two screen callbacks receives the captured view model.
 */
package dispatch2;

import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionViewModel;

import kotlin.jvm.functions.Function0;

// Lambda holder for the subscription screen; switchingField selects which callback runs.
public final class SubscriptionScreenAction implements Function0 {
    public final int switchingField;
    public final SubscriptionViewModel viewModel;

    public SubscriptionScreenAction(SubscriptionViewModel viewModel, int switchingField) {
        this.switchingField = switchingField;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects primaryScreenCallback. Every other value, including negatives, falls to
        // secondaryScreenCallback with the same view model.
        switch (this.switchingField) {
            case 0:
                return SubscriptionScreenKt.primaryScreenCallback(this.viewModel);
            default:
                SubscriptionViewModel subscriptionViewModel = this.viewModel;
                return SubscriptionScreenKt.secondaryScreenCallback(subscriptionViewModel);
        }
    }
}
