/*
 * Returns the final signature and Authorization value together with the intermediate strings built
 * while signing.
 */
package com.yy.myuko.component.hotplug

data class HotplugArc1SignResult(
    val timestamp: String,
    val date: String,
    val signedHeaders: String,
    val canonicalRequest: String,
    val stringToSign: String,
    val signature: String,
    val authorization: String,
)
