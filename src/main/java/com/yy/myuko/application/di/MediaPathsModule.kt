/*
 * Provides the video download directory as a Koin singleton under a name qualifier, so it is kept
 * apart from other Path bindings.
 */
package com.yy.myuko.application.di

import android.content.Context
import com.yy.myuko.core.system.files
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val MediaPathsModule = module {
    configureModule(this)
}

private fun configureModule(module: Module) {
    with(module) {
        single<Path>(named("videoBaseDownloadDir")) {
            val dir = get<Context>().files.defaultBaseMediaCacheDir
            // Runs on first lookup, so callers receive a directory that already exists.
            SystemFileSystem.createDirectories(dir)
            dir
        }
    }
}
