/*
 * Filters search box input on each edit: characters outside the allowed class are dropped, the
 * rest is cut to 20 chars, and the buffer is rewritten only when that changes it.
 */
package com.yy.myuko.shared.presentation.screen.search

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

/**
 * 搜索框输入变换：仅允许中文、日文、韩文、英文、数字和指定符号，最多 20 个字符
 */
object SearchInputTransformation : InputTransformation {
    private val ALLOWED_PATTERN = Regex(
        "[\\u4E00-\\u9FFF" +      // 中文
        "\\u3400-\\u4DBF" +        // 中文扩展A
        "a-zA-Z0-9" +               // 英文和数字
        "\\u3040-\\u309F" +         // 平假名
        "\\u30A0-\\u30FF" +         // 片假名
        "\\uAC00-\\uD7AF" +        // 韩文
        " 。，.,:：\\-_\"\"''/@#\$%^&*=+~`|{}\\[\\]!！？?/\\\\]" // 常用符号
    )

    override fun TextFieldBuffer.transformInput() {
        val original = asCharSequence().toString()
        // Each char is matched on its own, so both halves of a surrogate pair fail and are
        // removed.
        val filtered = original.filter { it.toString().matches(ALLOWED_PATTERN) }
        val limited = if (filtered.length > 20) filtered.substring(0, 20) else filtered
        if (limited != original) {
            replace(0, length, limited)
        }
    }
}
