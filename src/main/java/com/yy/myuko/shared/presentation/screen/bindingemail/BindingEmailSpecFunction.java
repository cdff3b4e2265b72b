/*
 * Lets one Function1 class act as three updaters of BindingEmailUiState, each built from a
 * BindingEmailAction and an index. The index selects which static helper gets the action, cast to
 * the subtype that helper expects, along with the state passed to invoke.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail;

import kotlin.jvm.functions.Function1;

public final class BindingEmailSpecFunction implements Function1 {
    public final int index;
    public final BindingEmailAction action;

    public BindingEmailSpecFunction(BindingEmailAction bindingEmailAction, int i10) {
        this.index = i10;
        this.action = bindingEmailAction;
    }

    @Override
    public final Object invoke(Object obj) {
        BindingEmailAction bindingEmailAction = this.action;
        switch (this.index) {
            case 0:
                return BindingEmailViewModel$spec$1$1$1.applyEmailPrefix((BindingEmailAction.EmailPrefixChanged) bindingEmailAction, (BindingEmailUiState) obj);
            case 1:
                return BindingEmailViewModel$spec$1$1$2.applySuffixSelection((BindingEmailAction.SuffixSelected) bindingEmailAction, (BindingEmailUiState) obj);
            // Every index other than 0 and 1 treats the action as a CaptchaChanged.
            default:
                return BindingEmailViewModel$spec$1$1$3.applyCaptcha((BindingEmailAction.CaptchaChanged) bindingEmailAction, (BindingEmailUiState) obj);
        }
    }
}
