/*
 * Holds an adapter failure as numeric code, external string code, message.
 */
package com.yy.myuko.feature.advertising.error

data class AdapterError(
    val errorCode: Int,
    val externalErrorCode: String,
    val message: String
)
