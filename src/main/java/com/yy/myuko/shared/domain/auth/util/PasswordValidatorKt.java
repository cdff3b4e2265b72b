package com.yy.myuko.shared.domain.auth.util;

import kotlin.text.CharsKt;

public abstract class PasswordValidatorKt {
    /**
     * Whitespace is excluded, so a space never counts as special. Letters and digits of any script
     * are excluded too.
     */
    static final boolean isSpecialPasswordChar(char c) {
        return !Character.isLetterOrDigit(c) && !CharsKt.isWhitespace(c);
    }
}
