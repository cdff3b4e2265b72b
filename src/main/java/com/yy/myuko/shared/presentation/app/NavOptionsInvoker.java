/*
 * Function1 adapter that casts its one argument to NavOptionsBuilder and returns whatever
 * configureNavOptions returns for it; any other argument type raises ClassCastException.
 */
package com.yy.myuko.shared.presentation.app;

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

/**
 * com.yy.myuko.shared.presentation.app.AppSessionNavigationCoordinator.observe.<anonymous>
 *
 */
public final class NavOptionsInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AppSessionNavigationCoordinator$observe$2.configureNavOptions((NavOptionsBuilder) obj);
    }
}
