package com.yy.myuko.feature.luaparser.lua4;

/**
 * Padding schemes for AES; PKCS7 is the only one listed.
 */
public enum Lua4AesPadding {
    PKCS7;
}
