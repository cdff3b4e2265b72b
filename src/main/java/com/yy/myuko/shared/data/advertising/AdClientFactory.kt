package com.yy.myuko.shared.data.advertising

import com.yy.myuko.feature.ad.facade.AdClient

/**
 * Creates the process's [AdClient]; a binding of this type replaces the runtime-routing one.
 */
fun interface AdClientFactory {
    fun create(): AdClient
}
