/*
 * Serializable snapshot of string key-value pairs with a pending-upload flag and owner; all fields
 * default, so missing ones decode.
 */
package com.yy.myuko.shared.data.danmaku.model

import kotlinx.serialization.Serializable

@Serializable
data class DanmakuOwnerSnapshot(val values: Map<String, String> = emptyMap(), val pendingUpload: Boolean = false, val pendingUploadOwner: String = "")
