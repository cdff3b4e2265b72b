/*
 * A single shared stateless instance, so every caller gets the same function object.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

/** 对任意列表项都返回 null */
internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
