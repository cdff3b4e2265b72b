/*
 * Reasons a session ends; only refresh rejection is defined.
 */
package com.yy.myuko.shared.domain.auth.model;

public enum SessionInvalidationReason {
    RefreshRejected,
}
