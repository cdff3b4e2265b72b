/*
 * Function1 adapter that casts its argument to AdFreeIncentiveState and returns what mapState
 * produces for it; any other argument type raises ClassCastException.
 */
package com.yy.myuko.shared.presentation.component.adfree;

import kotlin.jvm.functions.Function1;

/**
 * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveViewModel.<init>.<anonymous>.<anonymous>
 *
 */
public final class AdFreeStateMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AdFreeIncentiveViewModel$1.mapState((AdFreeIncentiveState) obj);
    }
}
