package com.yy.myuko.feature.luaparser.lua4;

/**
 * Two string modes: Utf8 and Byte.
 */
public enum Lua4StringMode {
    Utf8, Byte;
}
