/*
 * Wraps a raw ad task code string without allocation and offers the known codes as constants.
 */
package com.yy.myuko.shared.domain.welfare.model

import kotlin.jvm.JvmInline

@JvmInline
value class AdTaskCode(val code: String) {
    companion object {
        val WatchAdGetCoin = AdTaskCode("watch_ad_coin")
        val WatchAdGetVip = AdTaskCode("watch_ad_vip")
        val AdFreeView = AdTaskCode("ad_free_view")
        val UnlockDownload = AdTaskCode("watch_ad_unlock_download")

        /**
         * Null or blank input yields null, so a non-null result never holds an empty code.
         */
        fun fromCode(code: String?): AdTaskCode? = code?.takeIf { it.isNotBlank() }?.let { AdTaskCode(it) }
    }
}
