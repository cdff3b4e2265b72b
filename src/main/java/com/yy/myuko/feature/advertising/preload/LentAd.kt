package com.yy.myuko.feature.advertising.preload

/**
 * 从池中取走的广告：state 是交给调用方的实例，request 是构建它时使用的请求，
 * 不一定等于调用方刚传入的请求。
 */
data class LentAd<out R : Any>(val request: R, val state: PreloadableAdState)
