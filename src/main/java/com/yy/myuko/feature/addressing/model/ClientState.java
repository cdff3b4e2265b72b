/*
 * Lists six client lifecycle states as constants, with no transition rules or data.
 */
package com.yy.myuko.feature.addressing.model;

/**
 * Client lifecycle state.
 */
public enum ClientState {
    Initializing,
    Resolving,
    Connected,
    Recovering,
    Unreachable,
    Failed,
}
