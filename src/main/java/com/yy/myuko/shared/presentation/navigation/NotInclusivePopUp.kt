/*
 * Sets inclusive to false on the builder that PopUpToAuthOptions fills before it reads the flag
 * back.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.PopUpToBuilder

internal val NotInclusivePopUp: PopUpToBuilder.() -> Unit = { inclusive = false }
