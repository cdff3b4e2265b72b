/*
 * Function object that turns a java.nio Path into a SystemPath through the path's string form.
 */
package com.yy.myuko.core.io

object SystemPathMapper : (java.nio.file.Path) -> SystemPath {
    override fun invoke(path: java.nio.file.Path): SystemPath {
        return SystemPath(path.toKtPath())
    }
}
