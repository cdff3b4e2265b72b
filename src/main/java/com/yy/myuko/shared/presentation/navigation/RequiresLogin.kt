package com.yy.myuko.shared.presentation.navigation

/**
 * Marks a route that only a signed-in user may open; [AuthNavGuard] holds it back otherwise.
 */
interface RequiresLogin
