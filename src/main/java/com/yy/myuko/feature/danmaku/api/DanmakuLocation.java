/*
 * Three placement kinds for a danmaku: top, bottom or normal.
 */
package com.yy.myuko.feature.danmaku.api;

public enum DanmakuLocation {
    /**
     * 顶部
     */
    TOP,
    /**
     * 底部
     */
    BOTTOM,
    /**
     * 普通弹幕
     */
    NORMAL
}
