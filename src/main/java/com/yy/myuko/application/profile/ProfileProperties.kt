package com.yy.myuko.application.profile

import com.yy.myuko.component.koin.KoinBootDSL

/**
 * Profile 属性：Release 环境输出日志提示。
 */
val profileProperties: KoinBootDSL.() -> Unit = {
    // Release only prints a marker to stdout and registers no properties.
    println("profileProperties: Release")
}
