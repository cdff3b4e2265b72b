/*
 * Static character tests used while lexing: identifiers, identifier continuations and hexadecimal
 * digits.
 */
package com.yy.myuko.feature.luaparser.internal;

/**
 * Character classification helpers for Lua lexing.
 */
public abstract class LuaLexerKt {
    static boolean isIdentifierStart(char ch) {
        // Character.isLetter accepts any Unicode letter, not just ASCII, so names such as 'é'
        // start identifiers.
        return ch == '_' || Character.isLetter(ch);
    }

    static boolean isIdentifierPart(char ch) {
        return isIdentifierStart(ch) || Character.isDigit(ch);
    }

    static boolean isHexDigit(char ch) {
        if (Character.isDigit(ch)) return true;
        char lc = Character.toLowerCase(ch);
        // Lowercasing first lets 'F' pass too; the exclusive bound 'g' admits only 'a' through
        // 'f'.
        return 'a' <= lc && lc < 'g';
    }
}
