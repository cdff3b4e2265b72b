/*
 * Closed set of inputs the favorite list screen can send, covering loading, paging, edit mode,
 * selection and batch deletion. Since the class is sealed, a when over it can be exhaustive.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist

public sealed class FavoriteListAction {
  public data object Refresh : FavoriteListAction()

  public data object Load : FavoriteListAction()

  public data object Retry : FavoriteListAction()

  public data object LoadMore : FavoriteListAction()

  public data object ToggleEditMode : FavoriteListAction()

  /**
   * Only this action carries data, the id of one video; being a data class, two instances with the
   * same id compare equal.
   */
  public data class ToggleSelection(
    public val videoId: String,
  ) : FavoriteListAction()

  public data object ToggleSelectAll : FavoriteListAction()

  public data object BatchDelete : FavoriteListAction()

  public data object ConfirmBatchDelete : FavoriteListAction()

  public data object CancelBatchDelete : FavoriteListAction()
}
