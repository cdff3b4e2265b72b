/*
 * Registers Koin singletons for media encryption: a key provider backed by a hidden file in the
 * app data directory, and an AES-based MediaCrypto built from that provider's key.
 */
package com.yy.myuko.application.di

import android.content.Context
import com.yy.myuko.core.io.resolve
import com.yy.myuko.core.system.files
import com.yy.myuko.feature.mediacrypto.AesMediaCrypto
import com.yy.myuko.feature.mediacrypto.CryptoKeyProvider
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import org.koin.core.module.Module
import org.koin.dsl.module

val MediaCryptoModule = module {
    configureModule(this)
}

private fun configureModule(module: Module) {
    with(module) {
        single<CryptoKeyProvider> {
            val dir = get<Context>().files.dataDir
            val keyFile = dir.resolve(".mediacrypto")
            CryptoKeyProvider(keyFile)
        }
        // getKey is called only once, when MediaCrypto is first resolved, because single caches
        // the built instance.
        single<MediaCrypto> { AesMediaCrypto(get<CryptoKeyProvider>().getKey()) }
    }
}
