/*
 * Binary operator kinds, including bitwise, shift and FloorDiv alongside arithmetic, comparison
 * and logical ones.
 */
package com.yy.myuko.feature.luaparser.internal;

public enum LuaBinaryOp {
    Add, Sub, Mul, Div, FloorDiv, Mod, Pow, Concat, Eq, Ne, Lt, Le, Gt, Ge, And, Or, BitAnd, BitOr, BitXor, ShiftLeft, ShiftRight;
}
