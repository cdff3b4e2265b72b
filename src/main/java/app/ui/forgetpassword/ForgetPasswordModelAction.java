/*
 * A no-argument callback bound to one ForgetPasswordViewModel. Variant 0 runs
 * primaryViewModelAction and every other value runs secondaryViewModelAction, each receiving the
 * stored model and returning its result.
 */
package app.ui.forgetpassword;

import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel;

import kotlin.jvm.functions.Function0;

/** Callback bound to a {@link ForgetPasswordViewModel}; {@code variant} selects the target. */
public final class ForgetPasswordModelAction implements Function0 {
    public final int variant;
    public final ForgetPasswordViewModel viewModel;

    public ForgetPasswordModelAction(ForgetPasswordViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ForgetPasswordScreenKt.primaryViewModelAction(this.viewModel);
            default:
                return ForgetPasswordScreenKt.secondaryViewModelAction(this.viewModel);
        }
    }
}
