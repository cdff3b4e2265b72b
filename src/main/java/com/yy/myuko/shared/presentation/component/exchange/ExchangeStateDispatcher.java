package com.yy.myuko.shared.presentation.component.exchange;

import kotlin.jvm.functions.Function1;

/**
 * A single Function1 class that picks one of five ExchangeState update functions by its variant
 * number. Each function casts the argument to ExchangeState and returns that function's result.
 */
public final class ExchangeStateDispatcher implements Function1 {
    public final int variant;

    public ExchangeStateDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ExchangeViewModel$6.showConfirmDialog$lambda$1((ExchangeState) obj);
            case 1:
                return ExchangeViewModel$7.markExchanging$lambda$0((ExchangeState) obj);
            case 2:
                return ExchangeViewModel$7$2.clearExchangingOnResult$lambda$3((ExchangeState) obj);
            case 3:
                return ExchangeViewModel$7$2.clearExchanging$lambda$4((ExchangeState) obj);
            // Any variant outside 0 to 3, including negative numbers, falls through to
            // hideConfirmDialog, so no variant value makes invoke throw.
            default:
                return ExchangeViewModel$8.hideConfirmDialog$lambda$2((ExchangeState) obj);
        }
    }
}
