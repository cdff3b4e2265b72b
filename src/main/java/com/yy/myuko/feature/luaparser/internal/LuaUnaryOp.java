package com.yy.myuko.feature.luaparser.internal;

/**
 * The four unary operator kinds: Neg, Not, Len and BitNot.
 */
public enum LuaUnaryOp {
    Neg, Not, Len, BitNot;
}
