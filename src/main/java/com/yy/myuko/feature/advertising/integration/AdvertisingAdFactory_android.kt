/*
 * Returns one shared AndroidPlatformAdvertisingAdFactory, built once when the top-level property
 * initializes.
 */
package com.yy.myuko.feature.advertising.integration

private val platformAdvertisingAdFactory: PlatformAdvertisingAdFactory = AndroidPlatformAdvertisingAdFactory()

fun getPlatformAdvertisingAdFactory(): PlatformAdvertisingAdFactory = platformAdvertisingAdFactory
