/*
 * Four display states for an edge: Idle, Pulling, Ready, Active.
 */
package com.yy.myuko.core.ui.foundation.widgets;

public enum EdgeDisplayState {
    Idle,
    Pulling,
    Ready,
    Active;

}
