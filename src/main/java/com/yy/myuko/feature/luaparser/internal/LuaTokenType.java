/*
 * Token kinds: punctuation and operators, the literal classes Identifier, Number and String,
 * reserved words such as If and Goto, plus NewLine and Eof.
 */
package com.yy.myuko.feature.luaparser.internal;

public enum LuaTokenType {
    LeftBrace, RightBrace, LeftBracket, RightBracket, LeftParen, RightParen,
    Comma, Semi, Equal, NewLine,
    Dot, Colon, DoubleColon,
    Plus, Minus, Star, Slash, FloorDiv, Percent, Caret, Hash,
    Ampersand, Pipe, Tilde, ShiftLeft, ShiftRight,
    Concat, Ellipsis,
    EqualEqual, NotEqual, Less, LessEqual, Greater, GreaterEqual,
    Identifier, Number, String,
    Return, Local, Function, End, Do, While, Repeat, Until, For, In, Break, Goto,
    If, Then, ElseIf, Else, And, Or, Not, True, False, Nil,
    Eof,
}
