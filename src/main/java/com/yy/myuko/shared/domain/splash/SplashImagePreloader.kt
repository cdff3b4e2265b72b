/*
 * Suspending preload of a splash image by url; it returns nothing.
 */
package com.yy.myuko.shared.domain.splash

interface SplashImagePreloader {
    suspend fun preload(url: String)
}
