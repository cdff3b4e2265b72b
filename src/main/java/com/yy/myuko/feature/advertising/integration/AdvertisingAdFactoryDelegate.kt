/*
 * Passes each factory call unchanged to the wrapped platform through interface delegation.
 */
package com.yy.myuko.feature.advertising.integration

class AdvertisingAdFactoryDelegate(
    private val platform: PlatformAdvertisingAdFactory,
) : PlatformAdvertisingAdFactory by platform
