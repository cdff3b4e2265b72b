/*
 * Fills in a level id on a just-posted comment from the user's membership when the comment has
 * none, and otherwise returns the comment unchanged.
 */
package com.yy.myuko.shared.domain.comment.usecase

import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

class EnrichPostedCommentMembershipUseCase(
    private val membershipRepository: MembershipRepository,
) {
    suspend operator fun invoke(comment: Comment): Comment {
        // A blank level id counts as missing, the same as null.
        val commentLevelId = comment.levelId?.takeIf { it.isNotBlank() }
        if (commentLevelId != null) return comment

        // The cached membership is used first, and a refresh runs only when it is null; a failed
        // refresh gives null.
        val currentMembership = membershipRepository.currentMembership.value
            ?: membershipRepository.refreshCurrentMembership().getOrNull()
        // Having no membership or a membership that isn't Active leaves the comment as it is.
        return when (val active = currentMembership as? CurrentMembership.Active) {
            null -> comment
            else -> comment.copy(levelId = active.level.levelId)
        }
    }
}
