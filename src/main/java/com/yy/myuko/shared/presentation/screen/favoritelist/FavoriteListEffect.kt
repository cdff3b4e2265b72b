/*
 * Closed set of two outputs: a parameterless dialog request and a message carrying text.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist

public sealed interface FavoriteListEffect {
  public data object ShowDeleteConfirmDialog : FavoriteListEffect

  public data class ShowMessage(
    public val message: String,
  ) : FavoriteListEffect
}
