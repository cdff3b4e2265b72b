package com.yy.myuko.shared.presentation.screen.episode.review

import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason

/** What the review tab asks [ReviewViewModel] to do. */
sealed interface ReviewAction {
    data class Init(val videoId: String) : ReviewAction
    data object LoadMore : ReviewAction
    data object Retry : ReviewAction
    data class SelectSort(val sortType: ReviewSortType) : ReviewAction

    /** Opens the editor, pre-selecting [rating] when the user tapped a star to open it. */
    data class OpenEditor(val rating: ReviewRating? = null) : ReviewAction
    data object DismissEditor : ReviewAction
    data object ToggleEditorExpanded : ReviewAction
    data class SelectRating(val rating: ReviewRating) : ReviewAction
    data class ChangeContent(val content: String) : ReviewAction
    data object Submit : ReviewAction
    data class Edit(val reviewId: String) : ReviewAction
    data class Delete(val reviewId: String) : ReviewAction
    data class ToggleLike(val reviewId: String) : ReviewAction
    data class ShowMenu(val reviewId: String) : ReviewAction
    data object DismissMenu : ReviewAction
    data class ShowReport(val reviewId: String) : ReviewAction
    data class UpdateReportReason(val reason: ReportReason) : ReviewAction
    data class UpdateReportDescription(val description: String) : ReviewAction
    data class UpdateReportBlockUser(val blockUser: Boolean) : ReviewAction
    data object SubmitReport : ReviewAction
    data object DismissReport : ReviewAction
}
