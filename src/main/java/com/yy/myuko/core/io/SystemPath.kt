/*
 * Inline value class wrapping a kotlinx-io Path; its text is the wrapped path's own text.
 */
package com.yy.myuko.core.io

import kotlinx.io.files.Path

@JvmInline
value class SystemPath(internal val path: Path) {
    override fun toString(): String {
        return path.toString()
    }
}
