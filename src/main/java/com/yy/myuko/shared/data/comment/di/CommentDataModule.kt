/*
 * Registers the comment data-layer singletons with Koin, so each one is built once and then
 * shared.
 */
package com.yy.myuko.shared.data.comment.di

import com.yy.myuko.shared.data.comment.api.CommentApi
import com.yy.myuko.shared.data.comment.repository.CommentRepositoryImpl
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * 评论数据层依赖注入模块。
 */
val CommentDataModule = module {
    single { CommentApi(get()) }
    // The bind lets callers inject CommentRepository without naming the implementation class.
    single { CommentRepositoryImpl(get(), get()) } bind CommentRepository::class
}
