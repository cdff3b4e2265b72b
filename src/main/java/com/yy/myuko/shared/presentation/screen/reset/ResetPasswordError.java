/*
 * Declares an empty interface that other types can implement so they can be handled as a
 * ResetPasswordError.
 */
package com.yy.myuko.shared.presentation.screen.reset;

public interface ResetPasswordError {}
