/*
 * Binds a TextFieldState into a three-argument function so it can reach a text field composable
 * that Compose later calls with a layout scope, a Composer and an Integer. The variant picks among
 * five fields: a feedback field, a profile edit field and three password fields, and each receives
 * the same state as its first argument.
 */
package app.screen.wrapper;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;

import kotlin.jvm.functions.Function3;

public final class TextFieldScopeLambda implements Function3 {
    // Selects which text field composable invoke() forwards to.
    public final int variant;
    public final TextFieldState textFieldState;

    public TextFieldScopeLambda(TextFieldState textFieldState, int variant) {
        this.variant = variant;
        this.textFieldState = textFieldState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        TextFieldState textFieldState = this.textFieldState;
        // Only variant 1 casts p1 to RowScope; the others expect ColumnScope, so the wrong scope
        // type for the chosen variant throws ClassCastException. Any value outside 0 to 3 falls to
        // the ensure-password field, and a null p3 fails on unboxing.
        switch (variant) {
            case 0:
                return FeedbackScreenKt.feedbackTextField(textFieldState, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return ProfileEditScreenKt.profileEditTextField(textFieldState, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                return ResetPassWordKt.renderOldPasswordField(textFieldState, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3:
                return ResetPassWordKt.renderNewPasswordField(textFieldState, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return ResetPassWordKt.renderEnsurePasswordField(textFieldState, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
