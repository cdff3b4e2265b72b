/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.yy.myuko.core.system.lifecycle;

public interface AppHostActivity {}
