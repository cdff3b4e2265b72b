package com.yy.myuko.application.profile

import com.yy.myuko.component.koin.KoinBootDSL

/**
 * Profile 模块：Release 环境空实现。
 */
val profileModules: KoinBootDSL.() -> Unit = {
}
