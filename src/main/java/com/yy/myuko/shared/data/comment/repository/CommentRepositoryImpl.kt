package com.yy.myuko.shared.data.comment.repository

/**
 * true yields true, but false yields null rather than false, so callers must accept null.
 */
fun Boolean.toRequestBlockAuthor(): Boolean? = if (this) true else null
