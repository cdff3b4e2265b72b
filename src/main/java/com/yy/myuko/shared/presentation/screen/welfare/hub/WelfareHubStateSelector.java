/*
 * Wraps five argument-free WelfareHubState reducers, chosen by a fixed index, as a Function1 from
 * old hub state to new. The argument is cast once before the switch, so a wrong type fails before
 * any reducer runs.
 */
package com.yy.myuko.shared.presentation.screen.welfare.hub;

import kotlin.jvm.functions.Function1;

// Applies one of the welfare hub view model's state reducers, chosen by index.
public final class WelfareHubStateSelector implements Function1 {
    public final int index;

    public WelfareHubStateSelector(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        WelfareHubState welfareHubState;
        int index = this.index;
        welfareHubState = (WelfareHubState) obj;
        // 0 to 3 select their own helpers, while 4 and every other value fall through to the
        // loadData reducer, so an unexpected index applies that reducer instead of failing.
        switch (index) {
            case 0:
                welfareHubState = WelfareHubViewModel$3.reduceState(welfareHubState);
                break;
            case 1:
                welfareHubState = WelfareHubViewModel$4.reduceState(welfareHubState);
                break;
            case 2:
                welfareHubState = WelfareHubViewModel$5.reduceState(welfareHubState);
                break;
            case 3:
                welfareHubState = WelfareHubViewModel$claimActivity$2.reduceState(welfareHubState);
                break;
            default:
                welfareHubState = WelfareHubViewModel$loadData$1.reduceState(welfareHubState);
                break;
        }
        return welfareHubState;
    }
}
