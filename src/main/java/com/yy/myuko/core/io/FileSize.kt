/*
 * Holds a byte count in an inline, serializable value. Long.MIN_VALUE is reserved for Unspecified,
 * which getBytes refuses to create. toString picks the largest binary unit whose size is at least
 * 1.
 */
package com.yy.myuko.core.io

import com.yy.myuko.core.lang.extension.format1f
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class FileSize private constructor(val value: Long) {

    companion object {

        val Unspecified = FileSize(Long.MIN_VALUE)

        val Zero = FileSize.getBytes(0L)

        fun getBytes(bytes: Long): FileSize {
            if (bytes == Long.MIN_VALUE) {
                throw IllegalStateException("Long.MIN_VALUE is not allowed to be a FileSize")
            }
            return FileSize(bytes)
        }

        /** This many bytes as a [FileSize], as [getBytes] gives it. */
        val Long.bytes: FileSize
            @JvmName("bytesOf") get() = getBytes(this)
    }

    override fun toString(): String {
        // Unspecified prints as 0 B rather than as a huge negative number.
        val value = if (value == Unspecified.value) 0L else value

        // GB?
        var size = value / 1024f / 1024 / 1024
        if (size >= 1f) {
            return "${String.format1f(size)} GB"
        }
        // MB?
        size = value / 1024f / 1024
        if (size >= 1f) {
            return "${String.format1f(size)} MB"
        }
        // KB?
        size = value / 1024f
        if (size >= 1f) {
            return "${String.format1f(size)} KB"
        }

        return "$value B"
    }
}
