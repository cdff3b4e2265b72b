// Stand-in for com.windmill.sdk.WindMillError (WindMill ad SDK), which no registry serves here.
// Written from the project's callers, which receive it in load/play error callbacks and map its code
// and message.
package com.windmill.sdk

/** An error the SDK reports. */
class WindMillError(
    val errorCode: Int,
    val message: String?,
) {
    override fun toString(): String = "WindMillError(errorCode=$errorCode, message=$message)"
}
