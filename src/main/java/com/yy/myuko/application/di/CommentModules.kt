/*
 * A KoinBootDSL block that passes the comment domain and data Koin modules to modules in one call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.comment.di.CommentDataModule
import com.yy.myuko.shared.domain.comment.di.CommentDomainModule

val commentModules: KoinBootDSL.() -> Unit =
    {
        modules(CommentDomainModule, CommentDataModule)
    }
