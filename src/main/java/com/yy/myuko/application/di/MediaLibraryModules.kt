/*
 * Boot step that loads the media data and domain Koin modules together.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.media.di.MediaDataModule
import com.yy.myuko.shared.domain.media.di.MediaDomainModule

val mediaLibraryModules: KoinBootDSL.() -> Unit = {
    modules(
        MediaDataModule,
        MediaDomainModule,
    )
}
