/*
 * Registers the seven comment use cases with Koin as factories, so each injection builds a new
 * instance rather than sharing one. factoryOf resolves their constructor parameters from the
 * graph.
 */
package com.yy.myuko.shared.domain.comment.di

import com.yy.myuko.shared.domain.comment.usecase.DeleteCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.EnrichPostedCommentMembershipUseCase
import com.yy.myuko.shared.domain.comment.usecase.GetCommentRepliesUseCase
import com.yy.myuko.shared.domain.comment.usecase.GetCommentsUseCase
import com.yy.myuko.shared.domain.comment.usecase.LikeCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.PostCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.ReportCommentUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * 评论领域用例。
 */
val CommentDomainModule = module {
    // A use case not listed here cannot be injected through this module.
    factoryOf(::GetCommentsUseCase)
    factoryOf(::GetCommentRepliesUseCase)
    factoryOf(::PostCommentUseCase)
    factoryOf(::DeleteCommentUseCase)
    factoryOf(::LikeCommentUseCase)
    factoryOf(::ReportCommentUseCase)
    factoryOf(::EnrichPostedCommentMembershipUseCase)
}
