package com.yy.myuko.feature.ad.adapter.honey

/**
 * Provider authority of the Honey ad SDK on Android.
 * A blank authority is reported as null; callers must handle null, and whitespace-only text also
 * counts as blank.
 */
internal fun getHoneyProviderAuthority(): String? = "".takeIf { it.isNotBlank() }
