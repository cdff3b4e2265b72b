/*
 * Single-method check that is given a NavRouter and returns a boolean.
 */
package com.yy.myuko.core.ui.navigation;

public interface NavGuard {
    boolean shouldProceed(NavRouter navRouter);
}
