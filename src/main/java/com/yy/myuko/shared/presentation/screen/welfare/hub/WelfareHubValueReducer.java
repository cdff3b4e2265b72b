/*
 * Pairs one captured value with an index and, on invoke, hands the value and the current
 * WelfareHubState to a reducer. Index 0 expects a WelfareActivity, 1 a String activity id, and any
 * other index a WelfareHub.
 */
package com.yy.myuko.shared.presentation.screen.welfare.hub;

import com.yy.myuko.shared.domain.welfare.model.WelfareActivity;
import com.yy.myuko.shared.domain.welfare.model.WelfareHub;

import kotlin.jvm.functions.Function1;

// Applies a value-taking welfare hub state reducer, chosen by index.
public final class WelfareHubValueReducer implements Function1 {
    public final int index;
    /**
     * Its type is checked only when invoke casts it, so building an instance with the wrong type
     * for its index succeeds and fails later.
     */
    public final Object value;

    public WelfareHubValueReducer(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        WelfareHubState welfareHubState;
        int index = this.index;
        welfareHubState = (WelfareHubState) obj;
        switch (index) {
            case 0:
                welfareHubState = WelfareHubViewModel$2.applyActivity((WelfareActivity) this.value, welfareHubState);
                break;
            case 1:
                // A null value passes the String cast unchanged.
                welfareHubState = WelfareHubViewModel$claimActivity$2.applyActivityId((String) this.value, welfareHubState);
                break;
            default:
                welfareHubState = WelfareHubViewModel$loadData$1.applyHub((WelfareHub) this.value, welfareHubState);
                break;
        }
        return welfareHubState;
    }
}
